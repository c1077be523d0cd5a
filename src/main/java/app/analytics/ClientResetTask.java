/*
 * Runnable that clears the client's busy flag and then calls flush(false) on it.
 */
package app.analytics;

public final class ClientResetTask implements Runnable {
	public final AmplitudeClient client;

	public ClientResetTask(AmplitudeClient client) {
        this.client = client;
    }

	@Override
	public final void run() {
		AmplitudeClient amplitudeClient = client;
		amplitudeClient.busy.set(false);
		amplitudeClient.flush(false);
	}
}
