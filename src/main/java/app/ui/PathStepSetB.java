/*
 * Provides two helpers that add three or four segments to a caller's path, mixing relative and
 * absolute coordinates.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathStepSetB {

    /**
     * For example, from (0,0) with dx=2, dy=1, x=5 and dy2=2, the pen moves to (2,0), then (2,1),
     * (5,1) and (5,3).
     */
    public static void drawStepsC(PathBuilder pathBuilder, float dx, float dy, float x, float dy2) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineToRelative(dy2);
    }

    /**
     * For example, from (0,0) with x=2, line (1,2) and x2=0, the pen moves to (2,0), then (3,2),
     * and then (0,2).
     */
    public static void drawLineRelativeSteps(PathBuilder pathBuilder, float x, float lineDx, float lineDy, float x2) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.lineToRelative(lineDx, lineDy);
        pathBuilder.horizontalLineTo(x2);
    }
}
