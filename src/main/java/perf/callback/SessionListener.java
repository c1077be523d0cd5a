/*
 * Callback that receives the new PerfSession when the performance session changes.
 */
package perf.callback;

import com.google.firebase.perf.session.PerfSession;

public interface SessionListener {
    void onSessionChanged(PerfSession sessionId);

}
