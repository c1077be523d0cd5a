/*
 * PathBuilder helpers that close the current subpath, one after a relative diagonal and an
 * absolute vertical, and one before moving to a new start and drawing horizontally, plus a logging
 * helper for ByteDanceMediationAdapter.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.applovin.mediation.adapters.ByteDanceMediationAdapter;

public final class PathShapeThirteen {
    public static void traceLineClosing(PathBuilder pathBuilder, float dx, float dy, float toY) {
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.verticalLineTo(toY);
        pathBuilder.close();
    }

    public static void traceVerticalHorizontal(PathBuilder pathBuilder, float toY, float x, float y, float toX) {
        pathBuilder.verticalLineTo(toY);
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineTo(toX);
    }

    /**
     * The message is appended to the passed builder, which afterwards holds the full logged text.
     */
    public static void logToAdapter(StringBuilder builder, String message, ByteDanceMediationAdapter byteDanceMediationAdapter) {
        builder.append(message);
        byteDanceMediationAdapter.log(builder.toString());
    }
}
