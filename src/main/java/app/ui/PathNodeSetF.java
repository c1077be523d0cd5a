/*
 * Provides two helpers that close a path and return its nodes, one ending with a line and one
 * ending with a curve.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class PathNodeSetF {

    /**
     * For example, from (0,0) with (2,3) and x=0, the pen moves to (2,3), then (0,3), and then
     * closes.
     */
    public static List buildLineNodes2(PathBuilder pathBuilder, float dx, float dy, float x) {
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Both control points are relative to the current point, and the first control point mirrors
     * the previous curve's second one.
     */
    public static List buildCurveNodes2(PathBuilder pathBuilder, float dx1, float dy1, float dx2, float dy2) {
        pathBuilder.reflectiveCurveToRelative(dx1, dy1, dx2, dy2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }
}
