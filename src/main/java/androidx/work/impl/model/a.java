/*
 * One class implements several single-method interfaces, so one instance can act as a list mapping
 * function, a bundle-based factory or one of several extractor providers. The int fixed at
 * construction matters only to fromBundle_2, which picks between two static creators. Every other
 * method ignores it and delegates to static helpers or builds its result directly.
 */
package androidx.work.impl.model;

import android.net.Uri;
import android.os.Bundle;

import androidx.arch.core.util.Function;

import c2.i_2;
import c2.m_2;

import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.ba_2;
import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.g_2;

import java.util.List;
import java.util.Map;

public final class a implements Function, g_2.a, l_2, m_2 {

    public final int c;

    public a(int kind) {
        super();
        this.c = kind;
    }

    // The value of c selects which bundle creator is used.
    @Override
    public final g_2 fromBundle_2(Bundle bundle) {
        // Only the value 1 selects an.e.b; any other value, including 0 or a negative number,
        // falls through to ba_2.b.
        switch (c) {
            case 1:
                return an.e.b(bundle);
            default:
                return ba_2.b(bundle);
        }
    }

    @Override
    public final i_2[] b(Uri uri, Map map) {
        // The uri and map are ignored, and each call gets a fresh one-element array from c().
        return this.c();
    }

    public final i_2[] c() {
        i_2[] extractors = new i_2[]{new d2.a()};
        return extractors;
    }

    @Override
    public final h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.a.a.e();
    }

    @Override
    public final Object apply(Object input) {
        // The input is cast to List unchecked, so a non-List argument throws ClassCastException
        // before WorkSpec.a runs.
        return WorkSpec.a((List) input);
    }

    @Override
    public final h_2[] a(Uri uri, Map map) {
        // Passes this instance itself to b0_2.a along with the unchanged uri and map.
        return b0_2.a(this, uri, map);
    }
}
