/*
 * Creates a one-entry HashMap and adds stepped segments to an existing PathBuilder, without
 * starting or closing a subpath.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.HashMap;

public final class MapFactory {
    /**
     * Returns a new raw map on each call; HashMap accepts a null key or value.
     */
    public static HashMap singletonMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * x, y and x2 are absolute and dy is relative: from (0,0) with (1, 2, 5, 3) the points are
     * (1,0), (1,2), (5,2), (5,5).
     */
    public static void addStaircaseEnd(PathBuilder path, float x, float y, float x2, float dy) {
        path.horizontalLineTo(x);
        path.verticalLineTo(y);
        path.horizontalLineTo(x2);
        path.verticalLineToRelative(dy);
    }

    public static void addDiagonalStep(PathBuilder path, float diagDx, float diagDy, float forwardDx, float vertY) {
        path.lineToRelative(diagDx, diagDy);
        path.horizontalLineToRelative(forwardDx);
        path.verticalLineTo(vertY);
    }
}
