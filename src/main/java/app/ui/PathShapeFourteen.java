/*
 * Two PathBuilder helpers: one closes a subpath after a horizontal line to an absolute x and
 * returns the builder's nodes, and the other draws an open vertical, horizontal, vertical run.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class PathShapeFourteen {
    public static List closeHorizontal(PathBuilder pathBuilder, float toX) {
        pathBuilder.horizontalLineTo(toX);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void traceVerticalPath(PathBuilder pathBuilder, float dy, float toX, float toY) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(toX);
        pathBuilder.verticalLineTo(toY);
    }
}
