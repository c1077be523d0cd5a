/*
 * Open line runs for a caller's PathBuilder, plus one method that passes a message through zzgd's
 * zzaA().zzj().zza chain.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.google.android.gms.measurement.internal.zzgd;

public final class PathShapeFifteen {
    /**
     * Each relative step starts from the previous end point: from (1,1), steps of 2, 3, -2 and -3
     * visit (3,1), (3,4) and (1,4), then return to (1,1) without closing.
     */
    public static void traceHorizontalSteps(PathBuilder pathBuilder, float dx1, float dy1, float dx2, float dy2) {
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.horizontalLineToRelative(dx2);
        pathBuilder.verticalLineToRelative(dy2);
    }

    public static void logNotice(zzgd service, String message) {
        service.zzaA().zzj().zza(message);
    }

    public static void traceVerticalLineTo(PathBuilder pathBuilder, float dy1, float x, float y, float dy2) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.lineTo(x, y);
        pathBuilder.verticalLineToRelative(dy2);
    }
}
