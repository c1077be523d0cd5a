/*
 * Two helpers that finish the current subpath of a caller's PathBuilder with close(): one then
 * returns the builder's node list, and the other then starts a new subpath at an absolute point.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class PathShapeEighteen {
    public static List traceVerticalHorizontal(PathBuilder pathBuilder, float toY, float dx) {
        pathBuilder.verticalLineTo(toY);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void traceLineClosing(PathBuilder pathBuilder, float dx, float dy, float x, float y) {
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
    }
}
