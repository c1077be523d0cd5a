/*
 * InstanceFactory whose create returns SharedExecutor.INSTANCE for every DependencyContainer, next
 * to PathBuilder helpers for a closed two-point loop and an open vertical, horizontal, vertical
 * run.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import components.DeferredValue;
import components.DependencyContainer;
import components.InstanceFactory;

import executors.SharedExecutor;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class PathShapeTwo implements InstanceFactory {
    /**
     * With only one relative line, close joins the end back to the subpath start: from (0,0), dx 3
     * and dy 4 give a single edge of length 5, traced out and back.
     */
    public static List buildLineLoop(PathBuilder pathBuilder, float dx, float dy) {
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void traceVerticalStrip(PathBuilder pathBuilder, float toY1, float toX, float toY2) {
        pathBuilder.verticalLineTo(toY1);
        pathBuilder.horizontalLineTo(toX);
        pathBuilder.verticalLineTo(toY2);
    }

    @Override
    public Object create(DependencyContainer container) {
        DeferredValue<ScheduledExecutorService> scheduledExecutor = ExecutorsRegistrar.a;
        return SharedExecutor.INSTANCE;
    }
}
