/*
 * Throttles repeated actions by time. The first call returns true, as does each call made at least
 * the given interval after the last accepted one, and each accepted call moves the shared
 * timestamp.
 */
package com.pingan.education.examination.base.util;

public class LimitLRForLTUtil {
    /**
     * Static, so one accepted call throttles every caller in the process. It starts at 0, so the
     * first call passes.
     */
    private static long oldTime;
    public static long INTERVALTIMEOFANIMATION = 1000;

    public static void setOldTime(long oldTime) {
        LimitLRForLTUtil.oldTime = oldTime;
    }

    /**
     * @return true :normal false: invalid
     */
    public static boolean IsNormalOperation(final long INTERVALTIMEOFANIMATION) {
        // Math.abs also rejects calls when oldTime is less than the interval ahead of now.
        // Example: with a call accepted at 5000 ms and an interval of 1000, a call at 5600 returns
        // false; a call at 6000 returns true and stores 6000.
        if (Math.abs(System.currentTimeMillis() - oldTime) < INTERVALTIMEOFANIMATION) {
            return false;
        } else {
            oldTime = System.currentTimeMillis();
            return true;
        }
    }
}
