/*
 * Helpers that finish a subpath on a caller's PathBuilder with close(), which draws back to the
 * subpath's starting point, plus a log call that joins two strings.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import util.LogUtil;

public final class PathShapeEleven {
    /**
     * For a subpath starting at (0,0), dx 4, dy1 3 and dy2 -3 reach (4,3), then (4,0), and close
     * returns to (0,0).
     */
    public static void traceClosingLine(PathBuilder pathBuilder, float dx, float dy1, float dy2) {
        pathBuilder.lineToRelative(dx, dy1);
        pathBuilder.verticalLineToRelative(dy2);
        pathBuilder.close();
    }

    public static void traceVerticalClose(PathBuilder pathBuilder, float x, float y, float dy, float dx) {
        pathBuilder.lineTo(x, y);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.close();
    }

    public static void logConcatenated(String prefix, String suffix, String tag) {
        LogUtil.log(tag, new StringBuilder(prefix).append(suffix).toString());
    }
}
