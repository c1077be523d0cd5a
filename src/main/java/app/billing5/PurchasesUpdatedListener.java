/*
 * Receives the billing result of a purchase update with a purchase list that may be null.
 */
package app.billing5;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(@NonNull BillingResult billingResult,
            @Nullable List<Purchase> purchases);
}
