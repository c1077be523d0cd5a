// Stand-in for AppsFlyer's optional licence-verification library (com.appsflyer:lvl is not served
// here). The SDK's classes name it, and the JVM that runs the tests loads them eagerly; this
// stand-in only reports that no licence check is available.
package com.appsflyer.lvl;

import android.content.Context;

/** The licence check the AppsFlyer SDK calls when the library is present. */
public final class AppsFlyerLVL {
    private AppsFlyerLVL() {
    }

    /** Receives the licence check's outcome. */
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new UnsupportedOperationException("licence verification is not available"));
    }
}
