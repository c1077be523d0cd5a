/*
 * Provides two closing path helpers and a notification that forwards a value change to a playback
 * listener. One helper returns the finished node list, and the other only changes the builder.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

import analytics.PlaybackEventListener;
import listeners.ListenerRegistry;

public final class PathNodeSetB implements ListenerRegistry.Notification {

    /**
     * For example, from (0,0) with dx=3, dy=2, x=1 and y=5, the pen moves to (3,0), then (3,2),
     * (1,2) and (1,5), and then closes back to the start.
     */
    public static List buildClosedNodesB(PathBuilder pathBuilder, float dx, float dy, float x, float y) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Closes the subpath but returns nothing. Callers read the nodes from the builder themselves.
     */
    public static void drawLineStepOutline(PathBuilder pathBuilder, float x, float y, float dx, float dy) {
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.close();
    }

    public PathNodeSetB(PlaybackEventListener.EventContext eventContext, int value) {
    }

    /**
     * Objects that are not a PlaybackEventListener make this cast throw ClassCastException.
     */
    @Override // ListenerRegistry.Notification
    public final void invoke(Object obj) {
        ((PlaybackEventListener) obj).onValueChanged();
    }
}
