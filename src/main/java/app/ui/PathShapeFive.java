/*
 * Path helpers that either start a new PathBuilder or extend a caller's one, mixing relative
 * vertical runs with absolute targets, plus a helper that returns a read-only snapshot of a
 * HashMap.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PathShapeFive {
    public static PathBuilder createPath(float x, float y, float dy, float toX, float toY) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(toX);
        pathBuilder.verticalLineTo(toY);
        return pathBuilder;
    }

    /**
     * Entries are first copied into a new HashMap, so later changes to the argument do not show
     * through the returned view; a null argument throws NullPointerException.
     */
    public static Map unmodifiableCopy(HashMap hashMap) {
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    public static void traceVerticalRuns(PathBuilder pathBuilder, float dy, float toX, float toY, float dx) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(toX);
        pathBuilder.verticalLineTo(toY);
        pathBuilder.horizontalLineToRelative(dx);
    }
}
