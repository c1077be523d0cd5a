/*
 * Appends three segments to an existing path and leaves the subpath open for the caller to
 * continue.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathLineSetB {

    public static void drawLineVerticalRelative(PathBuilder pathBuilder, float x, float y, float dy, float dx) {
        pathBuilder.lineTo(x, y);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
    }

    /**
     * Every step is relative. For example, from (1,1) with line (2,2), dx=3 and dy=-1, the pen
     * moves to (3,3), then (6,3), and then (6,2).
     */
    public static void drawRelativeLineSteps(PathBuilder pathBuilder, float lineDx, float lineDy, float dx, float dy) {
        pathBuilder.lineToRelative(lineDx, lineDy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
    }
}
