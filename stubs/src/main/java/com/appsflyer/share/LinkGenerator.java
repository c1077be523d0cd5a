// Stand-in for AppsFlyer's share-link generation (its link service can't be had here, and offline
// the SDK's generateLink never answers). It builds the link itself, on AppsFlyer's long-link form
// (https://app.appsflyer.com/<package>?pid=<media source>&<parameters>), from the parameters the
// app hands it, and answers at once.
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects a share link's parameters and hands the built link to a listener. */
public class LinkGenerator {
    private final String mediaSource;
    private final Map<String, String> parameters = new LinkedHashMap<>();

    LinkGenerator(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public LinkGenerator addParameter(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    public void generateLink(Context context, ResponseListener listener) {
        Uri.Builder link = new Uri.Builder().scheme("https").authority("app.appsflyer.com")
                .appendPath(context.getPackageName()).appendQueryParameter("pid", mediaSource);
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            if (parameter.getValue() != null) link.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        listener.onResponse(link.build().toString());
    }

    /** Receives the built link, or why none was built. */
    public interface ResponseListener {
        void onResponse(String link);

        void onResponseError(String error);
    }
}
