/*
 * Static helpers that append straight-line segments to Compose PathBuilder objects and log a
 * prefixed integer; nothing is stored, so the caller owns each builder and the call order sets the
 * shape.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import util.LogUtil;

public final class PathShapeEight {
    /**
     * Example: (0, 0, 10, 5, 2) draws from (0,0) to (10,0), then to (10,5), then to (2,5), and
     * leaves the path open.
     */
    public static PathBuilder createOpenPath(float x, float y, float toX1, float toY, float toX2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineTo(toX1);
        pathBuilder.verticalLineTo(toY);
        pathBuilder.horizontalLineTo(toX2);
        return pathBuilder;
    }

    public static void traceSteppedPath(PathBuilder pathBuilder, float x, float y, float dx, float toY) {
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(toY);
    }

    public static void logMessage(String prefix, int value, String tag) {
        LogUtil.log(tag, new StringBuilder(prefix).append(value).toString());
    }
}
