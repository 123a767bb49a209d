/*
 * Resolves a database directory under a fixed root name and creates empty files inside given
 * directories. The directory sits on external storage when it is mounted, or in the app cache
 * directory otherwise. It is built once and then cached in a static field. createDir reads the
 * context from init only in the cache case.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 创建文件管理类
 */
public class FileHelper {

    private static final String SEPARATOR = File.separator;

    private static Context appContext;

    /**
     * Set on the first getDatabaseDir call and reused afterwards, even if the storage state
     * changes later.
     */
    private static File databaseDir = null;

    public static File getDatabaseDir() {
        if (null == databaseDir) {
            databaseDir = createDir(appContext, getRootName()
                    + SEPARATOR + "database");
        }
        return databaseDir;
    }

    private static File createDir(Context context, String dir) {
        File file;
        // This branch needs a non-null appContext, so init must have run beforehand.
        if (!android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            file = new File(context.getCacheDir(), dir);
        } else {
            file = new File(Environment.getExternalStorageDirectory(), dir);
        }
        if (!file.exists()) {
            // The File is returned whether or not mkdirs succeeds.
            file.mkdirs();
        }
        return file;
    }

    public static void init(Context context) {
        appContext = context;
    }

    private static String getRootName() {
        return "cl_jm_file";
    }
    
    public static File createFile(File parentfile, String name) {
		File file = new File(parentfile, name);
		try {
			// An existing file is left as is, and a failure is only printed, so the File is still
			// returned.
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}
}
