/*
 * Pairs a billing result with a raw item list; the constructor accepts null items, and the field
 * then holds null.
 */
package app.billing5;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.List;

public final class QueryResult {
    public final List items;
    public final BillingResult billingResult;

    public QueryResult(BillingResult billingResult, @Nullable ArrayList items) {
        this.items = items;
        this.billingResult = billingResult;
    }
}
