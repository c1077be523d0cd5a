/*
 * Provides two helpers that add four alternating vertical and horizontal segments to a caller's
 * path, leaving it open.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathOutlineSetE {

    /**
     * For example, from (0,0) with dy=1, x=2, dy2=1 and x2=4, the pen moves to (0,1), then (2,1),
     * (2,2) and (4,2).
     */
    public static void drawVerticalSteps(PathBuilder pathBuilder, float dy, float x, float dy2, float x2) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineToRelative(dy2);
        pathBuilder.horizontalLineTo(x2);
    }

    /**
     * For example, from (0,0) with x=2, y=2, dx=1 and dy=-1, the pen moves to (2,0), then (2,2),
     * (3,2) and (3,1).
     */
    public static void drawCornerSteps(PathBuilder pathBuilder, float x, float y, float dx, float dy) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
    }
}
