/*
 * Single callback that receives one non-null BillingResult when an operation finishes.
 */
package app.billing5;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;

public interface BillingResultCallback {
    void onResult(@NonNull BillingResult billingResult);
}
