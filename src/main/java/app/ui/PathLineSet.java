/*
 * Provides two helpers that add segments to a caller's path, one closing the subpath and one
 * leaving it open.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathLineSet {

    /**
     * For example, from (0,0) with dx=3 and (3,4), the pen moves to (3,0), then (3,4), and then
     * back to the start of the subpath.
     */
    public static void drawRelativeLineClose(PathBuilder pathBuilder, float dx, float x, float y) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.lineTo(x, y);
        pathBuilder.close();
    }

    public static void drawLineStepsC(PathBuilder pathBuilder, float x, float y, float dx, float dy) {
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
    }
}
