package app.billing5;

import com.android.billingclient.api.g_2;
import com.android.billingclient.api.h_2;

/** Clears the client's connection state and then reports {@code h_2.k} through it. */
public final class ServiceResetRunnable implements Runnable {
    public final g_2 client;

    public ServiceResetRunnable(g_2 client) {
        this.client = client;
    }

    @Override
    public final void run() {
        // Fields are cleared before the call so the report runs against reset state.
        client.e.a = 0;
        client.e.f = null;
        client.a(h_2.k);
    }
}
