/*
 * Writes Android log lines under the tag "mylog". e and d first log the calling method with its
 * file and line, then the message; ee logs only the message. longE splits long messages into
 * numbered chunks, and a null object prints as "null".
 */
package com.sj.aksj.utils;

import android.util.Log;

public class LogUtils {

    public static void e(Object o) {
        String message = o == null ? "null" : o.toString();
        StackTraceElement stackTraceElement = getTargetStackTraceElement();
        Log.e("mylog", stackTraceElement.getMethodName() + "(" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + ")");
        Log.e("mylog", message + "\n　");
    }

    public static void ee(Object o) {
        String message = o == null ? "null" : o.toString();
        Log.e("mylog", message);
    }

    public static void d(Object o) {
        String message = o == null ? "null" : o.toString();
        StackTraceElement stackTraceElement = getTargetStackTraceElement();
        Log.d("mylog", stackTraceElement.getMethodName() + "(" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + ")");
        Log.d("mylog", message + "\n　");
    }

    /**
     * Walks the stack from the top; shouldTrace turns true on a LogUtils frame, so the first
     * non-LogUtils frame after one is the caller. For getStackTrace, getTargetStackTraceElement,
     * e, caller, the result is the caller frame. It returns null if no such frame exists.
     */
    private static StackTraceElement getTargetStackTraceElement() {
        StackTraceElement targetStackTrace = null;
        boolean shouldTrace = false;
        for (StackTraceElement stackTraceElement : Thread.currentThread().getStackTrace()) {
            boolean isLogMethod = stackTraceElement.getClassName().equals(LogUtils.class.getName());
            if (shouldTrace && !isLogMethod) {
                targetStackTrace = stackTraceElement;
                break;
            }
            shouldTrace = isLogMethod;
        }
        return targetStackTrace;
    }

    public static class longE {
        /**
         * Characters per Log call; longer text is split at these boundaries.
         */
        private static int LOG_MAX_LENGTH = 2000;

        /**
         * A 4500-character message logs 0..2000 under tag+"0", 2000..4000 under tag+"1", and the
         * remaining 500 under the plain tag. With at most 100 passes, only the first 200000
         * characters are ever logged.
         */
        public static void e(String tag, String msg) {

            int strLength = msg.length();
            int start = 0;
            int end = LOG_MAX_LENGTH;
            for (int i = 0; i < 100; i++) {
                //剩下的文本还是大于日志上限分段打印
                if (strLength > end) {
                    Log.e(tag + i, msg.substring(start, end));
                    start = end;
                    end = end + LOG_MAX_LENGTH;
                } else {
                    Log.e(tag, msg.substring(start, strLength));
                    break;
                }
            }
        }
    }
}
