/*
 * Forwards activity pause and resume events to an AmplitudeClient as queued session tasks, stamped
 * with the wall-clock time of the event. The constructor records the client and sets its
 * usingLifecycleCallbacks flag. The other lifecycle callbacks do nothing.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public final class AmplitudeActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    public AmplitudeClient client = null;

    public AmplitudeActivityCallbacks(AmplitudeClient client) {
        this.client = client;
        // A null client throws NullPointerException here, so the null guards below only catch the
        // public field being set to null later.
        client.usingLifecycleCallbacks = true;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (client == null) {
            Log.e("q0.b", "Need to initialize AmplitudeCallbacks with AmplitudeClient instance");
            return;
        }
        // The time is read before the task is queued, so the pause time is the callback's moment
        // rather than when runTask runs it.
        long currentTimeMillis = System.currentTimeMillis();
        client.getClass();
        PauseSessionTask task = new PauseSessionTask(client, currentTimeMillis);
        client.runTask(task);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (client == null) {
            Log.e("q0.b", "Need to initialize AmplitudeCallbacks with AmplitudeClient instance");
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            client.getClass();
            // Resume mirrors pause: same timestamping, but a ResumeSessionTask.
            ResumeSessionTask task = new ResumeSessionTask(client, currentTimeMillis);
            client.runTask(task);
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
    @Override
    public final void onActivityStarted(Activity activity) {
    }
    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
