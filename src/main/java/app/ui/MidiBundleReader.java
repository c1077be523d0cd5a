/*
 * Finds an extractor constructor by class name through reflection, supplies new ArrayLists as a
 * JSON object constructor, and rebuilds two kinds of objects from a Bundle. One of them turns a
 * stored format list into an array plus an id string. The path helpers add to a builder the caller
 * already holds.
 */
package app.ui;

import android.os.Bundle;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.applovin.exoplayer2.ac_2;
import com.inmobi.commons.utils.json.Constructor;

import java.util.ArrayList;

public final class MidiBundleReader implements com.applovin.exoplayer2.g_2.a, c2.f.a.a_2, com.google.android.exoplayer2.f.a, Constructor {
    public static void closeLoop(PathBuilder path, float x, float y, float dy) {
        path.lineTo(x, y);
        path.verticalLineToRelative(dy);
        path.close();
    }

    public static void addZigzag(PathBuilder path, float y1, float dx, float y2) {
        path.verticalLineTo(y1);
        path.horizontalLineToRelative(dx);
        path.verticalLineTo(y2);
    }

    @Override
    public java.lang.reflect.Constructor a() throws ClassNotFoundException, NoSuchMethodException {
        int[] staticInit = c2.f.d;
        // Class.forName throws ClassNotFoundException when the class is absent, asSubclass throws
        // ClassCastException if it is not an extractor type, and getConstructor needs a public
        // no-argument constructor.
        return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(c2.i_2.class).getConstructor();
    }

    @Override
    public Object construct() {
        // Returns a new mutable list on each call, so parsed results never share one list.
        return new ArrayList();
    }

    @Override
    public com.applovin.exoplayer2.g_2 fromBundle_2(Bundle bundle) {
        return ac_2.b(bundle);
    }

    @Override
    public com.google.android.exoplayer2.f fromBundle(Bundle bundle) {
        j5.r_2 formatList;
        ArrayList parcelableArrayList = bundle.getParcelableArrayList(w2.u_2.g);
        // An absent list falls back to a shared default; otherwise each stored entry is converted
        // with the format creator.
        if (parcelableArrayList == null) {
            j5.t_2.b_2 staticInit = j5.t_2.c;
            formatList = j5.o0_2.f;
        } else {
            formatList = s3.d.a(com.google.android.exoplayer2.n_2.v0, parcelableArrayList);
        }
        // A missing id string becomes ""; toArray with a zero-length typed array returns a new
        // array sized to the list.
        return new w2.u_2(bundle.getString(w2.u_2.h, ""), (com.google.android.exoplayer2.n_2[]) formatList.toArray(new com.google.android.exoplayer2.n_2[0]));
    }
}
