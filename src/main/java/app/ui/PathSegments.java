/*
 * Adds stepped segments to PathBuilders, closing some of them and returning the node list in one
 * case.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class PathSegments {
    public static List closeAndGetNodes(PathBuilder path, float dx, float dy, float remainingWidth, float endY) {
        // Three relative moves and one absolute Y precede close; the list returned holds all nodes
        // built so far.
        path.horizontalLineToRelative(dx);
        path.verticalLineToRelative(dy);
        path.horizontalLineToRelative(remainingWidth);
        path.verticalLineTo(endY);
        path.close();
        return path.getNodes();
    }

    public static void addClosedRect(PathBuilder path, float dx1, float dy1, float dx2, float dy2) {
        // With (4, 3, -4, -3) from (0,0) this traces a 4 by 3 rectangle before close.
        path.horizontalLineToRelative(dx1);
        path.verticalLineToRelative(dy1);
        path.horizontalLineToRelative(dx2);
        path.verticalLineToRelative(dy2);
        path.close();
    }

    public static void addStaircase(PathBuilder path, float y1, float dx, float y2, float endX) {
        // y1, y2 and endX are absolute and dx is relative; the path stays open.
        path.verticalLineTo(y1);
        path.horizontalLineToRelative(dx);
        path.verticalLineTo(y2);
        path.horizontalLineTo(endX);
    }
}
