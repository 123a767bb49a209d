/*
 * Appends timestamped log lines to xlog/app.log under the app's files directory. init opens the
 * file in append mode and starts a single-thread executor. logWithLevel formats each line on the
 * caller's thread and queues its write. flush queues a flush behind those writes and can wait for
 * it. close drains the queue and clears both fields so init can open them again. Before init, or
 * after a failed one, the other calls return at once.
 */
package com.example.common_lib_plugin.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Writes log lines of the levels v, d, i, w and e to files/xlog/app.log. Lines are buffered and
 * written on a background thread; flush(true) waits for them.
 */
public class LogUtil {
  private static Writer writer;
  private static ExecutorService executor;

  public static synchronized void init(Context context) {
    if (writer != null) {
      return;
    }
    try {
      File dir = new File(context.getFilesDir(), "xlog");
      dir.mkdirs();
      // true appends, so lines from earlier runs are kept; if this throws, writer stays null and
      // no executor is made.
      writer = new FileWriter(new File(dir, "app.log"), true);
      executor = Executors.newSingleThreadExecutor();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Arguments hold "tag" and "message"; nothing is written before init.
   */
  public static synchronized void logWithLevel(String level, Map<String, Object> arguments) {
    if (writer == null) {
      return;
    }
    Object tag = arguments == null ? null : arguments.get("tag");
    Object message = arguments == null ? null : arguments.get("message");
    // Example: level "w", tag "net", message "timeout" gives "<time> W/net: timeout", and a
    // missing tag or message prints as null. The time is taken at the call, not when the line is
    // written.
    final String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
        + " " + level.toUpperCase(Locale.US) + "/" + tag + ": " + message + "\n";
    final Writer w = writer;
    executor.execute(() -> {
      try {
        w.write(line);
      } catch (IOException e) {
        e.printStackTrace();
      }
    });
  }

  /**
   * A null isSync counts as asynchronous.
   */
  public static synchronized void flush(Boolean isSync) {
    if (writer == null) {
      return;
    }
    final Writer w = writer;
    // The one worker runs tasks in order, so this flush follows every line queued before it.
    java.util.concurrent.Future<?> done = executor.submit(() -> {
      try {
        w.flush();
      } catch (IOException e) {
        e.printStackTrace();
      }
    });
    if (Boolean.TRUE.equals(isSync)) {
      try {
        done.get();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static synchronized void close() {
    if (writer == null) {
      return;
    }
    executor.shutdown();
    try {
      executor.awaitTermination(5, TimeUnit.SECONDS);
      writer.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    writer = null;
    executor = null;
  }
}
