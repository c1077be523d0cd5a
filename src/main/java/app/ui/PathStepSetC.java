/*
 * Provides two helpers that extend a caller's path with step segments, leaving the subpath open.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathStepSetC {

    /**
     * For example, from (0,0) with x=2, dy=1 and line (2,2), the pen moves to (2,0), then (2,1),
     * and then (4,3).
     */
    public static void drawStepRelativeLine(PathBuilder pathBuilder, float x, float dy, float lineDx, float lineDy) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.lineToRelative(lineDx, lineDy);
    }

    public static void drawVerticalSteps2(PathBuilder pathBuilder, float dy, float dx, float dy2, float x) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy2);
        pathBuilder.horizontalLineTo(x);
    }
}
