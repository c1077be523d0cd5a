/*
 * Provides path helpers, a text builder that writes a long between two strings, and a notification
 * that sends three input events to a playback listener in a fixed order.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

import analytics.PlaybackEventListener;
import listeners.ListenerRegistry;
import playback.InputEvaluation;

public final class PathNodeSetE implements ListenerRegistry.Notification {

    /**
     * For example, from (0,0) with dy=2, dx=3 and dy2=-2, the pen moves to (0,2), then (3,2), then
     * (3,0), and then closes.
     */
    public static List buildClosedNodesI(PathBuilder pathBuilder, float dy, float dx, float dy2) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Closing first ends the current subpath, so the horizontal line starts a new subpath at
     * (moveX, moveY).
     */
    public static void drawCloseMoveStep(PathBuilder pathBuilder, float moveX, float moveY, float x) {
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.horizontalLineTo(x);
    }

    /**
     * The value is appended in decimal. For example, "t=", 42 and "ms" give "t=42ms", and a
     * negative value keeps its minus sign.
     */
    public static void appendLongText(StringBuilder builder, String prefix, long value, String suffix) {
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
    }

    public PathNodeSetE(PlaybackEventListener.EventContext eventContext, com.google.android.exoplayer2.n_2 input, InputEvaluation evaluation) {
    }

    @Override // ListenerRegistry.Notification
    public final void invoke(Object obj) {
        // Objects that are not a PlaybackEventListener make this cast throw ClassCastException.
        PlaybackEventListener listener = (PlaybackEventListener) obj;
        // The three callbacks always run in this order: reported, changed, then evaluated.
        listener.onInputReported();
        listener.onInputChanged();
        listener.onInputEvaluated();
    }
}
