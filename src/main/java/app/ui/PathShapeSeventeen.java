/*
 * Event that, when invoked on a PlaybackListener, calls onEnabledChanged, grouped with PathBuilder
 * helpers that close and restart subpaths and a helper that logs through GoogleMediationAdapter.
 * The constructor stores neither argument.
 */
package app.ui;

import analytics.PlaybackListener;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.applovin.mediation.adapters.GoogleMediationAdapter;

import util.ListenerList;

public final class PathShapeSeventeen implements ListenerList.Event {
    public PathShapeSeventeen(PlaybackListener.EventInfo eventInfo, boolean enabled) {
    }

    public static void traceVerticalClose(PathBuilder pathBuilder, float toY, float x, float y) {
        pathBuilder.verticalLineTo(toY);
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
    }

    public static void traceClosedHorizontal(PathBuilder pathBuilder, float x, float y, float toX, float toY) {
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineTo(toX);
        pathBuilder.verticalLineTo(toY);
    }

    /**
     * The message is appended to the caller's builder, so that builder is changed and the logged
     * text is its full contents, not only the message.
     */
    public static void logToGoogle(StringBuilder builder, String message, GoogleMediationAdapter googleMediationAdapter) {
        builder.append(message);
        googleMediationAdapter.log(builder.toString());
    }

    @Override
    public void invoke(Object obj) {
        ((PlaybackListener) obj).onEnabledChanged();
    }
}
