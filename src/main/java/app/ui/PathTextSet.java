/*
 * Provides name lookup for ten numbered states, a helper that moves text from one buffer to
 * another, two closing path helpers, and a notification that reports a count to a playback
 * listener. The static members share nothing, so each can be called on its own.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

import analytics.PlaybackEventListener;
import listeners.ListenerRegistry;

public final class PathTextSet implements ListenerRegistry.Notification {

    /**
     * Codes 1 to 10 map to names in the order they are checked. Any other value, including 0 or
     * 11, returns the text "null" rather than a null reference.
     */
    public static String headerStateName(int state) {
        if (state == 1) {
            return "HEADER";
        }
        if (state == 2) {
            return "HEADER_EXTRA_LEN";
        }
        if (state == 3) {
            return "HEADER_EXTRA";
        }
        if (state == 4) {
            return "HEADER_NAME";
        }
        if (state == 5) {
            return "HEADER_COMMENT";
        }
        if (state == 6) {
            return "HEADER_CRC";
        }
        if (state == 7) {
            return "INITIALIZE_INFLATER";
        }
        if (state == 8) {
            return "INFLATING";
        }
        if (state == 9) {
            return "INFLATER_NEEDS_INPUT";
        }
        if (state == 10) {
            return "TRAILER";
        }
        return "null";
    }

    /**
     * Both buffers are changed in place. For example, with source "ab", text "c", target "x" and
     * initial "s", source becomes "abc", target becomes "xabc", and a new builder holding "s" is
     * returned.
     */
    public static StringBuilder appendAndCopy(StringBuilder source, String text, StringBuilder target, String initial) {
        source.append(text);
        target.append(source.toString());
        return new StringBuilder(initial);
    }

    /**
     * For example, from (0,0) with dy=2, (3,4) and dy2=-4, the pen moves to (0,2), then (3,4), and
     * then (3,0), and then closes.
     */
    public static void drawRelativeCurveOutline(PathBuilder pathBuilder, float dy, float x, float y, float dy2) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.lineTo(x, y);
        pathBuilder.verticalLineToRelative(dy2);
        pathBuilder.close();
    }

    /**
     * For example, from (0,0) with dy=2, x=3 and y=0, the pen moves to (0,2), then (3,2), and then
     * (3,0), and closing completes a rectangle.
     */
    public static List buildClosedNodesC(PathBuilder pathBuilder, float dy, float x, float y) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public PathTextSet(int count, long time, PlaybackEventListener.EventContext eventContext) {
    }

    /**
     * The listener receives a single onCountReported call for each notification.
     */
    @Override // ListenerRegistry.Notification
    public final void invoke(Object obj) {
        ((PlaybackEventListener) obj).onCountReported();
    }
}
