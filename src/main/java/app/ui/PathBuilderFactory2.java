/*
 * Each factory starts a new PathBuilder at (startX, startY), adds one or two segments, and returns
 * the builder still open so callers can extend it.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathBuilderFactory2 {

    public static PathBuilder createRelativeLinePath(float startX, float startY, float dx, float dy) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.lineToRelative(dx, dy);
        return pathBuilder;
    }

    /**
     * For example, starting at (0,0) with x=5 and (1,2), the pen moves to (5,0) and then to (6,2).
     */
    public static PathBuilder createStepLinePath(float startX, float startY, float x, float dx, float dy) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.lineToRelative(dx, dy);
        return pathBuilder;
    }
}
