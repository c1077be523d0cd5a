/*
 * Provides one helper that closes a path and returns its nodes, and one that leaves the path open,
 * each starting with an absolute line.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class PathNodeSetC {

    /**
     * For example, from (0,0) with (4,1) and y2=3, the pen moves to (4,1), then (4,3), and then
     * closes back to (0,0).
     */
    public static List buildClosedNodesF(PathBuilder pathBuilder, float x, float y, float y2) {
        pathBuilder.lineTo(x, y);
        pathBuilder.verticalLineTo(y2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void drawLineVerticalStep(PathBuilder pathBuilder, float x, float y, float y2, float dx) {
        pathBuilder.lineTo(x, y);
        pathBuilder.verticalLineTo(y2);
        pathBuilder.horizontalLineToRelative(dx);
    }
}
