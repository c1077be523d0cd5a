/*
 * Provides three helpers that add stepped or angled segments to a caller's path, only one of which
 * closes the subpath.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathOutlineSetC {

    /**
     * For example, from (0,0) with dy=2, dx=3, y=5 and x=1, the pen moves to (0,2), then (3,2),
     * (3,5) and (1,5).
     */
    public static void drawVerticalStepOutline(PathBuilder pathBuilder, float dy, float dx, float y, float x) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineTo(x);
    }

    /**
     * Mixes relative and absolute steps. For example, from (0,0) with dx=2, dy=1, dx2=2 and y=0,
     * the pen moves to (2,0), (2,1), (4,1) and (4,0), and then closes.
     */
    public static void drawClosedStepOutlineB(PathBuilder pathBuilder, float dx, float dy, float dx2, float y) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx2);
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
    }

    /**
     * For example, from (0,0) with dx=2, line (1,1) and y=4, the pen moves to (2,0), then (3,1),
     * and then (3,4).
     */
    public static void drawCurveStepOutline(PathBuilder pathBuilder, float dx, float lineDx, float lineDy, float y) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.lineToRelative(lineDx, lineDy);
        pathBuilder.verticalLineTo(y);
    }
}
