/*
 * Validates a two-value mode code and provides two open-ended step helpers for Compose paths.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathModeSet {

    /**
     * Each accepted code is returned unchanged. For any other value, including 0 or a negative
     * number, throwing null raises a NullPointerException.
     */
    public static int modeFromCode(int code) {
        if (code == 1) {
            return 1;
        }
        if (code == 2) {
            return 2;
        }
        // any other code is rejected
        throw null;
    }

    /**
     * For example, from (0,0) with x=2, dy=3 and dx=1, the pen moves to (2,0), then (2,3), and
     * then (3,3).
     */
    public static void drawStepLine(PathBuilder pathBuilder, float x, float dy, float dx) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
    }

    public static void drawCornerLine(PathBuilder pathBuilder, float x, float y, float dx) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineToRelative(dx);
    }
}
