/*
 * Accepts info, debug and warning messages and drops them without any output.
 */
package com.fenledor.datetime;

// All methods are no-ops.
public class LogHelper {
    public static void logInfo(String msg) {
    }

    public static void logDebug(String msg) {
    }

    public static void logWarning(String msg) {
    }
}
