/*
 * Two open PathBuilder runs that alternate vertical and horizontal segments; neither one closes.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathShapeTwenty {
    public static void traceVerticalHorizontalPath(PathBuilder pathBuilder, float toY, float toX, float dy) {
        pathBuilder.verticalLineTo(toY);
        pathBuilder.horizontalLineTo(toX);
        pathBuilder.verticalLineToRelative(dy);
    }

    /**
     * From (0,0), steps of 1, 2, 1 and 2 reach (0,1), (2,1), (2,2) and (4,2), which forms a
     * staircase.
     */
    public static void traceVerticalStrip2(PathBuilder pathBuilder, float dy1, float dx1, float dy2, float dx2) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineToRelative(dy2);
        pathBuilder.horizontalLineToRelative(dx2);
    }
}
