/*
 * Adds to baseTime the span endTime - startTime scaled through MathUtils.scale with 1000000 and
 * unit.
 */
package app.billing5;

import util.MathUtils;

public final class TimeUtils {
    public static long addRoundedDelta(long baseTime, long endTime, long startTime, int unit) {
        long addValue = MathUtils.scale(endTime - startTime, 1000000L, unit);
        return baseTime + addValue;
    }
}
