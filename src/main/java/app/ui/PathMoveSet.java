/*
 * Provides helpers that mix absolute and relative segments, one of which also ends the current
 * subpath and starts a new one.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathMoveSet {

    /**
     * Closing first ends the earlier subpath. The move then starts a new subpath at (moveX,
     * moveY), so the two lines after it belong to that new subpath.
     */
    public static void drawCloseMoveSteps(PathBuilder pathBuilder, float moveX, float moveY, float y, float x) {
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineTo(x);
    }

    public static void drawStepRelativeCurve(PathBuilder pathBuilder, float x, float lineDx, float lineDy, float dx) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.lineToRelative(lineDx, lineDy);
        pathBuilder.horizontalLineToRelative(dx);
    }
}
