/*
 * Combines path helpers, a logging relay, a metric relay, and a notification that tells a playback
 * listener its size changed. Each static helper works only on the arguments it is given. None of
 * them keep data between calls.
 */
package app.ui;

import android.os.Bundle;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.google.firebase.perf.util.Timer;

import java.util.List;

import analytics.PlaybackEventListener;
import listeners.ListenerRegistry;
import metrics.RequestMetricBuilder;
import reporting.MetricReporter;

public final class PathCurveSet implements ListenerRegistry.Notification {

    /**
     * The first control point is the reflection of the previous curve's second control point.
     * After the curve, the subpath is closed and its nodes are returned.
     */
    public static List buildCurveNodes(PathBuilder pathBuilder, float x1, float y1, float x2, float y2) {
        pathBuilder.reflectiveCurveTo(x1, y1, x2, y2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Draws two horizontal-then-vertical steps. For example, from (0,0) with dx=2, y=3, x=5 and
     * dy=1, the pen moves to (2,0), (2,3), (5,3) and then (5,4).
     */
    public static void drawStepsB(PathBuilder pathBuilder, float dx, float y, float x, float dy) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineToRelative(dy);
    }

    /**
     * Appends to the caller's builder in this order: the adapter text, then the given text, then
     * the Bundle's string form. The whole builder is then handed to logger.c under tag.
     */
    public static void logMediationEvent(com.applovin.impl.mediation.g_2 mediationAdapter, StringBuilder message, String text, Bundle bundle, com.applovin.impl.sdk.x_2 logger, String tag) {
        message.append(com.applovin.impl.mediation.g_2.b(mediationAdapter));
        message.append(text);
        message.append(bundle);
        logger.c(tag, message.toString());
    }

    /**
     * The timer reading goes to metricBuilder, but reportedBuilder is the one reported, and the
     * two may be different objects.
     */
    public static void recordTimerMetric(Timer timer, RequestMetricBuilder metricBuilder, RequestMetricBuilder reportedBuilder) {
        metricBuilder.recordTime(timer.c());
        MetricReporter.report(reportedBuilder);
    }

    public PathCurveSet(PlaybackEventListener.EventContext eventContext, int width, int height) {
    }

    /**
     * Objects that are not a PlaybackEventListener make this cast throw ClassCastException.
     */
    @Override // ListenerRegistry.Notification
    public final void invoke(Object obj) {
        ((PlaybackEventListener) obj).onSizeChanged();
    }
}
