/*
 * Integer helpers for flag and offset arithmetic, plus PathBuilder helpers that close a loop or
 * draw an open stepped run.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class PathShapeSix {
    public static int combineFlags(int first, int second, int third) {
        // Bit 128 is always set; for example, 1, 2 and 4 give 135.
        return first | second | third | 0 | 128;
    }

    /**
     * Integer division truncates toward zero before the result is doubled: 7, 2 and 1 give 3 + 3 +
     * 1 = 7, and a zero divisor throws ArithmeticException.
     */
    public static int computeDoubledOffset(int value, int divisor, int offset) {
        int quotient = value / divisor;
        return quotient + quotient + offset;
    }

    public static List buildClosedLoop(PathBuilder pathBuilder, float x, float y, float dx, float dy) {
        pathBuilder.lineTo(x, y);
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void traceVerticalSteps(PathBuilder pathBuilder, float toY, float dx, float dy) {
        pathBuilder.verticalLineTo(toY);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
    }
}
