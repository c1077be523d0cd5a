/*
 * Gives each billing failure category a fixed numeric code, which some BillingException variants
 * use as their response code.
 */
package app.billing2

enum class BillingErrorCode(
    val code: Int
) {
    UNHANDLED_ERROR(10501),
    DISCONNECT_ERROR(10502),
    LAUNCH_BILLING_FLOW_ERROR(10503),
    GET_PRODUCT_DETAILS_ERROR(10504),
    GET_PURCHASES_ERROR(10505),
    ON_PURCHASE_UPDATE(10506),
    PURCHASE_CANCELED_BY_USER(10507),
    SIGNATURE_ERROR(10508),
    ACKNOWLEDGE_PURCHASE_ERROR(10509),
}
