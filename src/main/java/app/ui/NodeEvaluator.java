/*
 * Holds step and rectangle path helpers, an offset formula, a callback that forwards to a
 * listener, a five-argument check that returns false for every input, and a Bundle factory.
 */
package app.ui;

import android.os.Bundle;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.applovin.exoplayer2.am_2;

public final class NodeEvaluator implements l.c.b_2, com.applovin.exoplayer2.g_2.a, s3.i_2, t2.a.a_2 {
    public static int computeOffset(int items, int spacing, int itemSize, int constant) {
        // Ints wrap on overflow; with (3, 1, 10, 100) the result is 100 - 4 * 10 = 60.
        return constant - (items + spacing) * itemSize;
    }

    public static void addClosedRect(PathBuilder path, float dy1, float dx1, float dy2, float dx2) {
        // All four moves are relative: with (5, 4, -5, -4) from (0,0) the path traces a 4 by 5
        // rectangle and close seals it.
        path.verticalLineToRelative(dy1);
        path.horizontalLineToRelative(dx1);
        path.verticalLineToRelative(dy2);
        path.horizontalLineToRelative(dx2);
        path.close();
    }

    public static void addStepPath(PathBuilder path, float x1, float dy, float x2, float y) {
        // x1, x2 and y are absolute while dy is relative to the Y reached after the first segment.
        path.horizontalLineTo(x1);
        path.verticalLineToRelative(dy);
        path.horizontalLineTo(x2);
        path.verticalLineTo(y);
    }

    @Override
    public void accept(Object obj) {
        ((com.google.android.exoplayer2.drm.b_2.a) obj).c();
    }

    @Override
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        return false;
    }

    @Override
    public com.applovin.exoplayer2.g_2 fromBundle_2(Bundle bundle) {
        return am_2.b(bundle);
    }
}
