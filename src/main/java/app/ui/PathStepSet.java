/*
 * Provides stepped-segment helpers for Compose paths and a mapping from a section number to its
 * name.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathStepSet {

    /**
     * All four steps are absolute. For example, from (0,0) with (2,3) and (4,5), the pen moves to
     * (2,0), then (2,3), (4,3) and (4,5).
     */
    public static void drawHorizontalSteps(PathBuilder pathBuilder, float x, float y, float x2, float y2) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineTo(x2);
        pathBuilder.verticalLineTo(y2);
    }

    /**
     * The first three steps are relative and the last is absolute, and then the subpath closes
     * back to its start.
     */
    public static void drawClosedZigzagB(PathBuilder pathBuilder, float dy, float dx, float dy2, float x) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy2);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
    }

    /**
     * Only 1 and 2 have names. Any other section returns the text "null", not a null reference.
     */
    public static String sectionName(int section) {
        if (section == 1) {
            return "HEADER";
        }
        if (section == 2) {
            return "BODY";
        }
        return "null";
    }
}
