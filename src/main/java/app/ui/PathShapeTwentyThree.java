/*
 * Builds a new PathBuilder positioned by an absolute move and then a relative move, and closes a
 * vertical, diagonal, horizontal subpath on a caller's builder.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class PathShapeTwentyThree {
    /**
     * The two moves draw nothing: a move to (1,1) followed by a relative move of (2,3) leaves the
     * pen at (3,4).
     */
    public static PathBuilder createMovePath(float x, float y, float dx, float dy) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.moveToRelative(dx, dy);
        return pathBuilder;
    }

    public static List traceVerticalLines(PathBuilder pathBuilder, float toY, float x, float y, float toX) {
        pathBuilder.verticalLineTo(toY);
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineTo(toX);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }
}
