/*
 * Appends closed or newly started subpaths to an existing PathBuilder, mixing relative and
 * absolute coordinates.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathCurves {
    /**
     * The new subpath starts at (x, y) and its two segments are relative to that point.
     */
    public static void closeAndMoveRelative(PathBuilder path, float x, float y, float dy, float dx) {
        path.close();
        path.moveTo(x, y);
        path.verticalLineToRelative(dy);
        path.horizontalLineToRelative(dx);
    }

    /**
     * dx1 and dy1 are relative while x and y are absolute; close adds the final side back to the
     * subpath start.
     */
    public static void addClosedZigzag(PathBuilder path, float dx1, float dy1, float x, float y) {
        path.horizontalLineToRelative(dx1);
        path.verticalLineToRelative(dy1);
        path.horizontalLineTo(x);
        path.verticalLineTo(y);
        path.close();
    }

    /**
     * Three explicit sides are drawn; close supplies the last one to the subpath start.
     */
    public static void addTriangle(PathBuilder path, float dx1, float dy1, float dx2, float dy2) {
        path.horizontalLineToRelative(dx1);
        path.verticalLineToRelative(dy1);
        path.lineToRelative(dx2, dy2);
        path.close();
    }
}
