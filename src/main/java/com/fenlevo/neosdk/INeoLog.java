/*
 * Receives each check's tag, message, start and end times, and boolean outcome.
 */
package com.fenlevo.neosdk;

public interface INeoLog {
    void logOnCheck(String tag, String message, long startTime, long endTime, boolean result);
}
