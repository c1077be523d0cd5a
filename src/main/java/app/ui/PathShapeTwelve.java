/*
 * PathBuilder helpers that end or begin subpaths with close(), plus a call that sends a message
 * through zzgd's zzaA().zzk().zza chain.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.google.android.gms.measurement.internal.zzgd;

public final class PathShapeTwelve {
    public static void traceVerticalLine(PathBuilder pathBuilder, float toY, float x, float y) {
        pathBuilder.verticalLineTo(toY);
        pathBuilder.lineTo(x, y);
        pathBuilder.close();
    }

    /**
     * Closing before moveTo finishes the builder's current subpath; the new subpath then steps dx
     * across and dy down from (x, y), since Compose's y axis grows downward.
     */
    public static void traceClosedStep(PathBuilder pathBuilder, float x, float y, float dx, float dy) {
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
    }

    public static void logDiagnostic(zzgd service, String message) {
        service.zzaA().zzk().zza(message);
    }
}
