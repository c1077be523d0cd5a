/*
 * Parses one JSON object holding three required string fields into a value object, failing with an
 * exception when a field is null or absent. Also provides path helpers that keep adding to an
 * existing builder, a callback that forwards to a listener, and two Bundle factories, one of which
 * rebuilds a cue list plus a timestamp. The JSON method reads exactly one object, from beginObject
 * to endObject, and skips unknown keys.
 */
package app.ui;

import android.os.Bundle;
import android.util.JsonReader;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.io.IOException;
import java.util.ArrayList;

public final class LibraryInfoReader implements com.applovin.exoplayer2.g_2.a, com.google.android.exoplayer2.f.a, k6.a.a_2, s3.q_2.a {
    /**
     * The argument is ignored; instances hold no state.
     */
    public LibraryInfoReader(int i) {
    }

    /**
     * dx and dy are relative, horizontal is an absolute X, and close then draws the last side back
     * to the subpath start.
     */
    public static void buildClosedStep(PathBuilder path, float dx, float dy, float horizontal) {
        path.horizontalLineToRelative(dx);
        path.verticalLineToRelative(dy);
        path.horizontalLineTo(horizontal);
        path.close();
    }

    public static void addZigzagRel(PathBuilder path, float dx1, float y, float dx2, float dy2) {
        path.horizontalLineToRelative(dx1);
        path.verticalLineTo(y);
        path.horizontalLineToRelative(dx2);
        path.verticalLineToRelative(dy2);
    }

    @Override
    public Object c(JsonReader jsonReader) throws IOException {
        u6.d dataEncoder = k6.a.a_4;
        jsonReader.beginObject();
        String arch = null;
        String libraryName = null;
        String buildId = null;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            char keyIndex = '\uffff';
            // If a key appears twice, the later value overwrites the earlier one.
            switch (nextName) {
                case "arch":
                    keyIndex = 0;
                    break;
                case "libraryName":
                    keyIndex = 1;
                    break;
                case "buildId":
                    keyIndex = 2;
                    break;
            }
            switch (keyIndex) {
                case 0:
                    String archValue = jsonReader.nextString();
                    // A null value is rejected at once with a message naming the field, rather
                    // than being reported later as missing.
                    if (archValue == null) {
                        throw new NullPointerException("Null arch");
                    }
                    arch = archValue;
                    break;
                case 1:
                    String nameValue = jsonReader.nextString();
                    if (nameValue == null) {
                        throw new NullPointerException("Null libraryName");
                    }
                    libraryName = nameValue;
                    break;
                case 2:
                    String buildIdValue = jsonReader.nextString();
                    if (buildIdValue == null) {
                        throw new NullPointerException("Null buildId");
                    }
                    buildId = buildIdValue;
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        // endObject succeeds here because the loop has consumed or skipped every name and value.
        jsonReader.endObject();
        // Each absent field adds its name with a leading space; if only buildId is present, the
        // message is "Missing required properties: arch libraryName".
        String missing = arch == null ? " arch" : "";
        if (libraryName == null) {
            missing = missing.concat(" libraryName");
        }
        if (buildId == null) {
            missing = androidx.camera.core.impl.a.c(missing, " buildId");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        // Reached only when all three fields are non-null.
        return new j6.d(arch, libraryName, buildId);
    }

    @Override
    public com.applovin.exoplayer2.g_2 fromBundle_2(Bundle bundle) {
        return com.applovin.exoplayer2.b.d.b(bundle);
    }

    @Override
    public void invoke(Object obj) {
        ((w1.b_2) obj).B();
    }

    public LibraryInfoReader(w1.b_2.a eventTime, float value) {
    }

    @Override
    public com.google.android.exoplayer2.f fromBundle(Bundle bundle) {
        ArrayList parcelableArrayList = bundle.getParcelableArrayList(e3.d.e);
        // With no list stored, a shared default list is used instead of converting entries.
        j5.o0_2 cues = parcelableArrayList == null ? j5.o0_2.f : s3.d.a(e3.a.K, parcelableArrayList);
        // Bundle.getLong yields 0 when the key is absent.
        long timeUs = bundle.getLong(e3.d.f);
        return new e3.d(cues, timeUs);
    }
}
