/*
 * Pairs an emulator-check verdict code with a string value; both are public fields assigned by the
 * constructor and can be written afterwards.
 */
package com.taldalia.game.bean;

public class EmulatorCheckResult {

    public static final int RESULT_MAYBE_EMULATOR = 0;
    public static final int RESULT_EMULATOR = 1;
    public static final int RESULT_UNKNOWN = 2;

    /**
     * @see #RESULT_MAYBE_EMULATOR
     * @see #RESULT_EMULATOR
     * @see #RESULT_UNKNOWN
     */
    public int result;
    public String value;

    public EmulatorCheckResult(int result, String value) {
        this.result = result;
        this.value = value;
    }
}
