/*
 * Each factory starts a new PathBuilder at (startX, startY), draws two segments, and returns the
 * builder open for further segments.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathFactorySet {

    public static PathBuilder createLinePathA(float startX, float startY, float x, float y, float dx) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
        return pathBuilder;
    }

    /**
     * For example, from (0,0) with x=4 and (4,3), the pen moves horizontally to (4,0) and then
     * straight to (4,3).
     */
    public static PathBuilder createStepPathB(float startX, float startY, float x, float x2, float y) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.lineTo(x2, y);
        return pathBuilder;
    }
}
