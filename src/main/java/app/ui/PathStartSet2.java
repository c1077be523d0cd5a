/*
 * Provides one factory that starts a stepped path and one helper that extends an existing path
 * with steps.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathStartSet2 {

    /**
     * For example, starting at (0,0) with x=3, dy=2 and x2=1, the pen moves to (3,0), then (3,2),
     * and then (1,2).
     */
    public static PathBuilder createStartPathB(float startX, float startY, float x, float dy, float x2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x2);
        return pathBuilder;
    }

    /**
     * For example, from (1,1) with dx=2, dy=2 and x=0, the pen moves to (3,1), then (3,3), and
     * then (0,3).
     */
    public static void drawStepLineB(PathBuilder pathBuilder, float dx, float dy, float x) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x);
    }
}
