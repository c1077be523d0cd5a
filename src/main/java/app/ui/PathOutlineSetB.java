/*
 * Provides two helpers that add segments to a path and a notification that forwards a flag change
 * to a playback listener.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import analytics.PlaybackEventListener;
import listeners.ListenerRegistry;

public final class PathOutlineSetB implements ListenerRegistry.Notification {

    /**
     * The move starts a new subpath. For example, with (1,1), dx=2 and dy=3, the pen ends at (3,4)
     * and the subpath is left open.
     */
    public static void moveAndStepOutline(PathBuilder pathBuilder, float x, float y, float dx, float dy) {
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
    }

    /**
     * For example, from (0,0) with x=3, dy=2, dx=-3 and y=4, the pen moves to (3,0), then (3,2),
     * (0,2) and (0,4), and then closes.
     */
    public static void drawClosedZigzagOutline(PathBuilder pathBuilder, float x, float dy, float dx, float y) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
    }

    public PathOutlineSetB(PlaybackEventListener.EventContext eventContext, boolean flag) {
    }

    /**
     * Objects that are not a PlaybackEventListener make this cast throw ClassCastException.
     */
    @Override // ListenerRegistry.Notification
    public final void invoke(Object obj) {
        ((PlaybackEventListener) obj).onFlagChanged();
    }
}
