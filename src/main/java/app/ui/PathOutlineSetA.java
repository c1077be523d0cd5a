/*
 * Provides outline helpers that close the current subpath, keep it open, or start a new one. Also
 * turns a status code into its display name.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathOutlineSetA {

    /**
     * Closing before the move ends the current subpath, so any segments the caller adds afterwards
     * start at (moveX, moveY).
     */
    public static void closeAndMoveOutline(PathBuilder pathBuilder, float dx, float y, float moveX, float moveY) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
    }

    /**
     * For example, from (0,0) with x=2, dy=1, dx=3 and dy2=2, the pen moves to (2,0), then (2,1),
     * (5,1) and (5,3).
     */
    public static void drawStepOutline(PathBuilder pathBuilder, float x, float dy, float dx, float dy2) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy2);
    }

    public static void drawClosedStepOutline(PathBuilder pathBuilder, float dx, float y, float x, float y2) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineTo(y2);
        pathBuilder.close();
    }

    /**
     * Maps 1, 2 and 3 to their names. Any other code returns the four-letter text "null", not a
     * null reference.
     */
    public static String statusName(int code) {
        if (code == 1) {
            return "OK";
        }
        if (code == 2) {
            return "BAD_CONFIG";
        }
        if (code == 3) {
            return "AUTH_ERROR";
        }
        return "null";
    }
}
