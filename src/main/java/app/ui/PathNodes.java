/*
 * Starts a path with one horizontal segment, and closes a path before returning all its nodes.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class PathNodes {
    /**
     * endX is absolute, so the segment runs from startX to endX along Y = startY.
     */
    public static PathBuilder buildHorizontalPath(float startX, float startY, float endX) {
        PathBuilder path = new PathBuilder();
        path.moveTo(startX, startY);
        path.horizontalLineTo(endX);
        return path;
    }

    /**
     * The returned list includes every node on the builder, ending with the close.
     */
    public static List closeAndGetNodes(PathBuilder path, float dx, float dy, float remainingWidth) {
        path.lineToRelative(dx, dy);
        path.horizontalLineToRelative(remainingWidth);
        path.close();
        return path.getNodes();
    }
}
