/*
 * Two PathBuilder helpers: a relative line then an absolute line, closed into a loop, and an open
 * horizontal, diagonal, horizontal run that ends at an absolute x.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathShapeThree {
    public static void traceLineLoop(PathBuilder pathBuilder, float dx, float dy, float x, float y) {
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.lineTo(x, y);
        pathBuilder.close();
    }

    public static void traceHorizontalStep(PathBuilder pathBuilder, float dx1, float dx2, float dy, float toX) {
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.lineToRelative(dx2, dy);
        pathBuilder.horizontalLineTo(toX);
    }
}
