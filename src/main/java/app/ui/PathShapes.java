/*
 * Starts or extends paths with relative steps and elbows, and as a function casts its input to a
 * narrower type.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathShapes implements i5.e {
    public static PathBuilder buildStepPath(float startX, float startY, float dx, float dy, float dx2) {
        PathBuilder path = new PathBuilder();
        path.moveTo(startX, startY);
        path.horizontalLineToRelative(dx);
        path.verticalLineToRelative(dy);
        path.horizontalLineToRelative(dx2);
        return path;
    }

    public static void closeAndMove(PathBuilder path, float dx, float dy, float startX, float startY) {
        // After two relative moves the subpath is closed and a new one starts at (startX, startY).
        path.horizontalLineToRelative(dx);
        path.verticalLineToRelative(dy);
        path.close();
        path.moveTo(startX, startY);
    }

    public static void addElbow(PathBuilder path, float dx1, float dy1, float dy2, float x) {
        // The diagonal and vertical moves are relative; x is absolute.
        path.lineToRelative(dx1, dy1);
        path.verticalLineToRelative(dy2);
        path.horizontalLineTo(x);
    }

    @Override
    public Object apply(Object obj) {
        return (k2.k_2) obj;
    }
}
