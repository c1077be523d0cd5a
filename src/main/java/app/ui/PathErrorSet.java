/*
 * Turns an error report into a RemoteException and provides two segment helpers for Compose paths.
 */
package app.ui;

import android.os.RemoteException;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.google.android.gms.internal.ads.zzbzo;

public final class PathErrorSet {

    /**
     * Passes message and throwable to zzbzo.zzh, then returns a new RemoteException that carries
     * neither of them. Callers must throw it themselves.
     */
    public static RemoteException wrapRemoteException(String message, Throwable throwable) {
        zzbzo.zzh(message, throwable);
        return new RemoteException();
    }

    public static void drawLineVerticalB(PathBuilder pathBuilder, float x, float y, float dy, float x2) {
        pathBuilder.lineTo(x, y);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x2);
    }

    /**
     * Draws two absolute lines and closes the subpath. This makes a triangle whenever the subpath
     * start is a third, distinct point.
     */
    public static void drawLineClose(PathBuilder pathBuilder, float x, float y, float x2, float y2) {
        pathBuilder.lineTo(x, y);
        pathBuilder.lineTo(x2, y2);
        pathBuilder.close();
    }
}
