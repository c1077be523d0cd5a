/*
 * Event that, when invoked on a PlaybackListener, calls onCountReported, grouped with PathBuilder
 * helpers for a closed zigzag and an open run, and a helper that logs through
 * GoogleAdManagerMediationAdapter. The constructor stores none of its three arguments.
 */
package app.ui;

import analytics.PlaybackListener;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter;

import java.util.List;

import util.ListenerList;

public final class PathShapeSixteen implements ListenerList.Event {
    public PathShapeSixteen(int count, long duration, PlaybackListener.EventInfo eventInfo) {
    }

    /**
     * For a subpath starting at (0,0), dy1 2, dx 3, dy2 2 and toX 0 visit (0,2), (3,2), (3,4) and
     * (0,4), and close returns to (0,0).
     */
    public static List traceZigzag(PathBuilder pathBuilder, float dy1, float dx, float dy2, float toX) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy2);
        pathBuilder.horizontalLineTo(toX);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void traceLineVertical(PathBuilder pathBuilder, float dx1, float dy, float toY, float dx2) {
        pathBuilder.lineToRelative(dx1, dy);
        pathBuilder.verticalLineTo(toY);
        pathBuilder.horizontalLineToRelative(dx2);
    }

    /**
     * The caller's StringBuilder keeps the appended message after the call.
     */
    public static void logToGoogleAdManager(StringBuilder builder, String message, GoogleAdManagerMediationAdapter googleAdManagerMediationAdapter) {
        builder.append(message);
        googleAdManagerMediationAdapter.log(builder.toString());
    }

    @Override
    public void invoke(Object obj) {
        ((PlaybackListener) obj).onCountReported();
    }
}
