/*
 * Immutable pair of a billing result and a purchase item list that may be null.
 */
package app.billing5;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.List;

public final class PurchasesResult {
    public final BillingResult billingResult;
    /**
     * The constructor requires an ArrayList but exposes it only as a raw List.
     */
    @Nullable
    public final List items;

    public PurchasesResult(BillingResult billingResult, @Nullable ArrayList items) {
        this.items = items;
        this.billingResult = billingResult;
    }
}
