/*
 * Helpers that draw four-sided closed outlines on a caller's PathBuilder: one builds from relative
 * steps and returns the node list, and the other uses absolute x targets.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class PathShapeSeven {
    /**
     * From (0,0), dx1 4, dy1 2, dx2 -4 and dy2 -2 trace a 4 by 2 rectangle, and close adds no
     * visible edge.
     */
    public static List buildClosedRectangle(PathBuilder pathBuilder, float dx1, float dy1, float dx2, float dy2) {
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.horizontalLineToRelative(dx2);
        pathBuilder.verticalLineToRelative(dy2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void traceHorizontalRect(PathBuilder pathBuilder, float toX1, float dy, float toX2) {
        pathBuilder.horizontalLineTo(toX1);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(toX2);
        pathBuilder.close();
    }
}
