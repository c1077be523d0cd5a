/*
 * Carries several factory and callback interfaces on one stateless object, so a single instance
 * can fill each of those roles. Every method either delegates to a static helper or builds fresh
 * objects.
 */
package app.analytics;

import android.database.Cursor;
import android.net.Uri;
import android.util.JsonReader;

import com.applovin.exoplayer2.e.b0_2;

import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;

public final class DefaultFactories implements util.Provider, com.applovin.exoplayer2.e.l_2, store.SqlStore.Function, extractor.ExtractorFactory, json.JsonTransform.ObjectParser {
    @Override
    public final com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        return b0_2.a(this, uri, map);
    }
    @Override
    public final Object apply(Object value) {
        // Reads at most one row: with rows left, the first column comes back boxed as a Long; an
        // exhausted cursor gives null.
        final Cursor cursor = (Cursor) value;
        final format.DataFormat ignored = store.SqlStore.DEFAULT_FORMAT;
        return cursor.moveToNext() ? cursor.getLong(0) : null;
    }
    @Override
    public final extractor.Extractor[] createExtractors(Uri uri, Map map) {
        // The uri and map are ignored, so every source gets the same single-extractor set.
        return createSources();
    }
    @Override
    public final Object parse(JsonReader jsonReader) throws IOException {
        return json.JsonTransform.readObject(jsonReader);
    }
    @Override
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.c.b_2.e();
    }
    public final extractor.Extractor[] createSources() {
        // A new array and extractor are built on each call, so callers never share extractor
        // state.
        return new extractor.Extractor[]{new parser.StreamExtractor()};
    }
    @Override
    public final Object get() {
        // Each call builds a separate OkHttpClient; nothing is cached here.
        return new OkHttpClient();
    }
}
