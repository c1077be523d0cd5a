/*
 * Adds L-shaped and closed segments to PathBuilders and turns a status number into its name.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathFlags {
    public static void buildStepPath(PathBuilder path, float x, float dy, float horizontal, float y) {
        // x and y are absolute; dy and horizontal are relative to the point reached before each.
        path.horizontalLineTo(x);
        path.verticalLineToRelative(dy);
        path.horizontalLineToRelative(horizontal);
        path.verticalLineTo(y);
    }

    public static void moveAndAddStep(PathBuilder path, float moveToX, float moveToY, float endX, float endY) {
        // Starts a new subpath; both ends are absolute, so the corner lies at (endX, moveToY).
        path.moveTo(moveToX, moveToY);
        path.horizontalLineTo(endX);
        path.verticalLineTo(endY);
    }

    public static void addClosedDiagonal(PathBuilder path, float x, float y, float endY, float endX) {
        path.lineTo(x, y);
        path.verticalLineTo(endY);
        path.horizontalLineTo(endX);
        path.close();
    }

    public static String describeConfigStatus(int status) {
        // Only 1 and 2 have names; any other value, including 0 or a negative, gives the
        // four-letter text "null", not a null reference.
        if (status == 1) {
            return "OK";
        }
        if (status == 2) {
            return "BAD_CONFIG";
        }
        return "null";
    }
}
