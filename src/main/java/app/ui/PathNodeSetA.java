/*
 * Finishes a caller's path with two or three segments, closes the shape, and returns the path's
 * nodes.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class PathNodeSetA {

    /**
     * For example, from (0,0) with dx=4, dy=2 and dx2=-4, the pen moves to (4,0), then (4,2), then
     * (0,2), and closing makes a rectangle.
     */
    public static List buildClosedNodes(PathBuilder pathBuilder, float dx, float dy, float dx2) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Ends a path with two absolute lines and a close, then returns all nodes built so far.
     */
    public static List buildLineNodes(PathBuilder pathBuilder, float x, float y, float x2, float y2) {
        pathBuilder.lineTo(x, y);
        pathBuilder.lineTo(x2, y2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }
}
