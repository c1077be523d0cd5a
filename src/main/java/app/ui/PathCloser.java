/*
 * Builds or extends vector paths that close one subpath before opening the next, and logs a
 * message with a number appended.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathCloser {
    /**
     * From (0,0) with (4, 3, -4) the path passes (4,0), (4,3) and (0,3), and close returns it to
     * (0,0).
     */
    public static PathBuilder buildClosedPath(float startX, float startY, float dx1, float dy1, float dx2) {
        PathBuilder path = new PathBuilder();
        path.moveTo(startX, startY);
        path.horizontalLineToRelative(dx1);
        path.verticalLineToRelative(dy1);
        path.horizontalLineToRelative(dx2);
        path.close();
        return path;
    }

    public static void closeAndMoveLine(PathBuilder path, float x, float y, float dx, float dy) {
        // Closing first ends the current subpath; the relative line is then measured from (x, y).
        path.close();
        path.moveTo(x, y);
        path.lineToRelative(dx, dy);
    }

    public static void logWithCount(String prefix, int count, String tag) {
        // count is appended as decimal text.
        util.LogUtil.log(tag, new StringBuilder(prefix).append(count).toString());
    }
}
