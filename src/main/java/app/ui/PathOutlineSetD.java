/*
 * Provides two helpers that add segments to a caller's path. The second one closes the current
 * subpath and moves to start a new one.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathOutlineSetD {

    public static void drawLineThenStep(PathBuilder pathBuilder, float x, float y, float x2, float dy) {
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineTo(x2);
        pathBuilder.verticalLineToRelative(dy);
    }

    /**
     * Closing before the move means the next segments the caller draws begin a separate subpath at
     * (moveX, moveY).
     */
    public static void drawClosedCornerOutline(PathBuilder pathBuilder, float x, float y, float moveX, float moveY) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
    }
}
