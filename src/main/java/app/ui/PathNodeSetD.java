/*
 * Provides two helpers that close a shape and return its nodes, and a notification that reports
 * counters to a playback listener in two calls.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

import analytics.PlaybackEventListener;
import listeners.ListenerRegistry;
import playback.PlaybackCounters;

public final class PathNodeSetD implements ListenerRegistry.Notification {

    /**
     * For example, from (0,0) with dx=4 and (2,3), the pen moves to (4,0), then (2,3), and closing
     * completes a triangle.
     */
    public static List buildClosedNodesG(PathBuilder pathBuilder, float dx, float x, float y) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.lineTo(x, y);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * For example, from (0,0) with dy=2, dx=3 and (1,5), the pen moves to (0,2), then (3,2), then
     * (1,5), and then closes.
     */
    public static List buildClosedNodesH(PathBuilder pathBuilder, float dy, float dx, float x, float y) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.lineTo(x, y);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public PathNodeSetD(PlaybackEventListener.EventContext eventContext, PlaybackCounters counters) {
    }

    @Override // ListenerRegistry.Notification
    public final void invoke(Object obj) {
        // Objects that are not a PlaybackEventListener make this cast throw ClassCastException.
        PlaybackEventListener listener = (PlaybackEventListener) obj;
        // The listener always receives onCountersReported before onCountersUpdated, so its
        // handlers see events in that order.
        listener.onCountersReported();
        listener.onCountersUpdated();
    }
}
