/*
 * Adds stepped and closed segments to an existing PathBuilder and, as a function, wraps an input
 * object in a new object.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathDecorator implements i5.e {
    public static void closeAndMoveStep(PathBuilder path, float moveToX, float moveToY, float dx, float endY) {
        path.close();
        path.moveTo(moveToX, moveToY);
        path.horizontalLineToRelative(dx);
        path.verticalLineTo(endY);
    }

    public static void addZigzagPath(PathBuilder path, float y1, float dx1, float y2, float dx2) {
        // Alternates absolute Y with relative X and leaves the path open for further commands.
        path.verticalLineTo(y1);
        path.horizontalLineToRelative(dx1);
        path.verticalLineTo(y2);
        path.horizontalLineToRelative(dx2);
    }

    public static void addClosedStep(PathBuilder path, float y, float dx, float dy, float x) {
        // y and x are absolute while dx and dy are relative; close then joins back to the subpath
        // start.
        path.verticalLineTo(y);
        path.horizontalLineToRelative(dx);
        path.verticalLineToRelative(dy);
        path.horizontalLineTo(x);
        path.close();
    }

    @Override
    public Object apply(Object obj) {
        return new w1.k_2((s3.e) obj);
    }
}
