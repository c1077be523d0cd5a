/*
 * Converts GmsCore enrollment records into public MultiFactorInfo objects, one at a time or as a
 * list; the list method reuses the single converter and drops records it cannot map.
 */
package app.billing5;

import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzadk;
import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.zzas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MultiFactorInfoConverter {
   /**
    * Constructs a {@link MultiFactorInfo} from its GmsCore counterpart.
    */
   public static MultiFactorInfo toMultiFactorInfo(zzadk enrollment) {
        // Null in gives null out, which the list method then filters.
        if (enrollment == null) {
            return null;
        }
        // A non-empty zzf selects the phone type and wins even when zzc is also set, so branch
        // order decides the result type.
        if (!TextUtils.isEmpty(enrollment.zzf())) {
            String uid = enrollment.zze();
            String displayName = enrollment.zzd();
            long enrolledTimestamp = enrollment.zza();
            // PhoneMultiFactorInfo takes the timestamp first, while zzas below takes it third;
            // keep argument order per constructor.
            return new PhoneMultiFactorInfo(
                    enrolledTimestamp,
                    uid,
                    displayName,
                    /* phoneNumber= */ Preconditions.checkNotEmpty(enrollment.zzf()));
        }
        // Reached only when zzf is null or empty; a non-null zzc yields a zzas.
        if (enrollment.zzc() != null) {
            String uid = enrollment.zze();
            String displayName = enrollment.zzd();
            long enrolledTimestamp = enrollment.zza();
            return new zzas(
                    uid,
                    displayName,
                    enrolledTimestamp,
                    Preconditions.checkNotNull(enrollment.zzc(), "totpInfo cannot not be null."));
        }
        // Records with neither value convert to null.
        return null;
    }

    /**
     * Constructs a {@link List} of {@link MultiFactorInfo} from its GmsCore counterpart.
     */
    public static ArrayList toMultiFactorInfoList(List enrollments) {
        // Null and empty input both give a new empty list rather than null.
        if (enrollments == null || enrollments.isEmpty()) {
            return new ArrayList();
        }
        ArrayList multiFactorInfoList = new ArrayList<>();
        Iterator enrollmentIterator = enrollments.iterator();
        while (enrollmentIterator.hasNext()) {
            // Each element must be a zzadk; anything else throws ClassCastException.
            zzadk enrollment = (zzadk) enrollmentIterator.next();
            MultiFactorInfo multiFactorInfo = toMultiFactorInfo(enrollment);
            // Unmappable records are skipped, so the result can be shorter than the input; e.g.
            // three records with one lacking both values give two.
            if (multiFactorInfo != null) {
                multiFactorInfoList.add(multiFactorInfo);
            }
        }
        return multiFactorInfoList;
    }
}
