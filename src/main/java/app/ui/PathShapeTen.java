/*
 * InstanceFactory whose create passes the DependencyContainer to FirebasePerfRegistrar.a, together
 * with two PathBuilder helpers: a closed vertical-then-diagonal subpath that returns the nodes,
 * and an open step that ends at an absolute point.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.google.firebase.perf.FirebasePerfRegistrar;

import components.DependencyContainer;
import components.InstanceFactory;

import java.util.List;

public final class PathShapeTen implements InstanceFactory {
    /**
     * For a subpath starting at (0,0), dy1 3, dx 2 and dy2 -3 reach (0,3) and then (2,0), and
     * close returns to (0,0).
     */
    public static List traceClosedVertical(PathBuilder pathBuilder, float dy1, float dx, float dy2) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.lineToRelative(dx, dy2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void traceStepCurve(PathBuilder pathBuilder, float dy, float dx, float x, float y) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.lineTo(x, y);
    }

    @Override
    public Object create(DependencyContainer container) {
        return FirebasePerfRegistrar.a(container);
    }
}
