/*
 * Receives the billing setup result and notice that the service connection was lost.
 */
package app.billing5;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;

public interface BillingClientStateListener {
    void onBillingSetupFinished(@NonNull BillingResult billingResult);

    void onBillingServiceDisconnected();
}
