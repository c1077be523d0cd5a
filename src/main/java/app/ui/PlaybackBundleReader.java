/*
 * Starts stepped paths, closes one subpath before opening another, ignores values passed to b, and
 * rebuilds two kinds of object from a Bundle, one of them a playback exception.
 */
package app.ui;

import android.os.Bundle;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.applovin.exoplayer2.ak_2;
import com.google.android.exoplayer2.ExoPlaybackException;

public final class PlaybackBundleReader implements com.applovin.exoplayer2.g_2.a, com.google.android.exoplayer2.f.a, z6.a.a_2 {
    /**
     * dy1 and dy2 are relative while midX is absolute.
     */
    public static PathBuilder buildZigPath(float startX, float startY, float dy1, float midX, float dy2) {
        PathBuilder path = new PathBuilder();
        path.moveTo(startX, startY);
        path.verticalLineToRelative(dy1);
        path.horizontalLineTo(midX);
        path.verticalLineToRelative(dy2);
        return path;
    }

    public static void addMoveStep(PathBuilder path, float moveX, float moveY, float x, float dy) {
        // The close comes first so the following segments belong to a new subpath beginning at
        // (moveX, moveY).
        path.close();
        path.moveTo(moveX, moveY);
        path.horizontalLineTo(x);
        path.verticalLineToRelative(dy);
    }

    @Override
    public void b(z6.b_2 value) {
    }

    @Override
    public com.applovin.exoplayer2.g_2 fromBundle_2(Bundle bundle) {
        return new ak_2(bundle);
    }

    @Override
    public com.google.android.exoplayer2.f fromBundle(Bundle bundle) {
        // The exception is rebuilt entirely from the bundle's stored fields.
        return new ExoPlaybackException(bundle);
    }
}
