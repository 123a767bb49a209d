package com.example.common_lib_plugin.util;

import android.graphics.BitmapFactory;

public class ImageUtil {
  /**
   * True when the file decodes as an image; only its bounds are read.
   */
  public static boolean isValidImage(String path) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    return options.outWidth > 0 && options.outHeight > 0;
  }
}
