/*
 * Event that, when invoked on a PlaybackListener, fires its flag callbacks, grouped with
 * PathBuilder step helpers and a JSON-failure reporter. The constructor keeps none of its
 * arguments, so every instance behaves the same.
 */
package app.ui;

import analytics.PlaybackListener;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.inmobi.media.go;
import com.inmobi.media.hp;

import org.json.JSONException;

import util.ListenerList;

public final class PathShapeFour implements ListenerList.Event {
    public PathShapeFour(PlaybackListener.EventInfo eventInfo, boolean flag) {
    }

    public static void traceStepLine(PathBuilder pathBuilder, float dx1, float x, float y, float dx2) {
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineToRelative(dx2);
    }

    public static void reportJsonFailure(JSONException exception, go callback) {
        callback.a(new hp(exception));
    }

    public static void traceVerticalStep(PathBuilder pathBuilder, float toY, float dx, float dy, float toX) {
        pathBuilder.verticalLineTo(toY);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(toX);
    }

    @Override
    public void invoke(Object obj) {
        // The argument must be a PlaybackListener or the cast throws ClassCastException;
        // onFlagReported always runs before onFlagChanged.
        PlaybackListener frame = (PlaybackListener) obj;
        frame.onFlagReported();
        frame.onFlagChanged();
    }
}
