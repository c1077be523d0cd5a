/*
 * Supplies vertical-first path helpers, an info log built from three string parts, and
 * extractor-factory entry points that either delegate or return a fixed one-element array, plus a
 * Bundle-to-object factory. The Uri and map passed to b are ignored.
 */
package app.ui;

import android.net.Uri;
import android.os.Bundle;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.applovin.exoplayer2.h.ad_2;
import com.ironsource.sdk.utils.Logger;

import java.util.Map;

public final class ExtractorFactory implements com.applovin.exoplayer2.e.l_2, com.applovin.exoplayer2.g_2.a, c2.m_2 {
    /**
     * dy and dx are relative and endY is absolute: from (0,0) with (5, 3, 1) the path goes to
     * (0,5), then (3,5), then (3,1).
     */
    public static PathBuilder buildVerticalPath(float startX, float startY, float dy, float dx, float endY) {
        PathBuilder path = new PathBuilder();
        path.moveTo(startX, startY);
        path.verticalLineToRelative(dy);
        path.horizontalLineToRelative(dx);
        path.verticalLineTo(endY);
        return path;
    }

    /**
     * The moveTo after close opens a new subpath at (startX, startY), so later commands do not
     * extend the closed one.
     */
    public static void closeAndMoveTo(PathBuilder path, float dy, float dx, float startX, float startY) {
        path.verticalLineToRelative(dy);
        path.horizontalLineToRelative(dx);
        path.close();
        path.moveTo(startX, startY);
    }

    public static void logMessage(String prefix, String message, String suffix, String tag) {
        Logger.i(tag, new StringBuilder(prefix).append(message).append(suffix).toString());
    }

    @Override
    public com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        return com.applovin.exoplayer2.e.b0_2.a(this, uri, map);
    }

    @Override
    public c2.i_2[] b(Uri uri, Map map) {
        return defaultExtractors();
    }

    /**
     * Each call builds a new array holding a new extractor instance, so callers never share one
     * extractor between calls.
     */
    public c2.i_2[] defaultExtractors() {
        return new c2.i_2[]{new k2.g_2(), };
    }

    @Override
    public com.applovin.exoplayer2.e.h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.i.a.b();
    }

    @Override
    public com.applovin.exoplayer2.g_2 fromBundle_2(Bundle bundle) {
        return ad_2.b(bundle);
    }
}
