/*
 * Keeps process-wide mutable static state for the drive screens. ContentActivity sets the handler,
 * token and log level, and the background tasks read them.
 */
package com.baidu.pcs.baiduyun;

import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

public class AppState {
    public static int mode = 0;

    public static com.baidu.a.a session = null;

    public static String accessToken = null;

    /**
     * This must be created before loadDirectory runs, because every load result task is posted to
     * it.
     */
    public static Handler handler = null;

    public static ArrayList list = new ArrayList();

    public static String currentPath = null;

    public static String selectedItem = null;

    public static int retryCount = 0;

    public static String userName = null;

    public static String userId = null;

    public static String refreshToken = null;

    public static int logLevel = Log.VERBOSE;
}
