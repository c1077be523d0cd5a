/*
 * Extension properties pull content and category fields out of the SubscriptionSource variants
 * that carry them and give null for all others. Extension functions on ReviveAnalytics send
 * paywall events with fixed parameter keys. The open and close events share subscriptionParams,
 * which flattens per-plan lists into comma-joined strings. The billing error goes to the devOnly
 * channel, while every other event here goes to all.
 */
package revive.app.feature.subscription.presentation

import revive.app.feature.analytics.ReviveAnalytics

/**
 * Only ProMotion and ProMotionWithResult carry a content id; every other source gives null.
 */
val SubscriptionSource.contentId: Long?
    get() = when (this) {
        is SubscriptionSource.ProMotion -> id
        is SubscriptionSource.ProMotionWithResult -> id
        else -> null
    }

val SubscriptionSource.contentTitle: String?
    get() = when (this) {
        is SubscriptionSource.ProMotion -> title
        is SubscriptionSource.ProMotionWithResult -> title
        else -> null
    }

/**
 * For ProCategory, the source's own id serves as the category id.
 */
val SubscriptionSource.categoryId: Long?
    get() = when (this) {
        is SubscriptionSource.ProMotion -> categoryId
        is SubscriptionSource.ProMotionWithResult -> categoryId
        is SubscriptionSource.ProCategory -> id
        else -> null
    }

/**
 * Only ProMotion and ProCategory supply a category title; every other variant gives null.
 */
val SubscriptionSource.categoryTitle: String?
    get() = when (this) {
        is SubscriptionSource.ProMotion -> categoryTitle
        is SubscriptionSource.ProCategory -> title
        else -> null
    }

/** Paywall opened with plans shown; one value per plan, joined by commas. */
fun ReviveAnalytics.subscriptionOpen(
    ids: List<String>,
    prices: List<Long>,
    durations: List<String>,
    source: String,
    screenName: String,
    configName: String,
    contentId: Long?,
    contentTitle: String?,
    categoryId: Long?,
    categoryTitle: String?,
) = delegate.all.send(
    "sub_screen_open",
    subscriptionParams(ids, prices, durations, source, screenName, configName, contentId, contentTitle, categoryId, categoryTitle),
)

/** Paywall closed without a purchase. */
fun ReviveAnalytics.trackSubScreenClose(
    ids: List<String>,
    prices: List<String>,
    durations: List<String>,
    source: String,
    screenName: String,
    configName: String,
    contentId: Long?,
    contentTitle: String?,
    contentCategoryId: Long?,
    contentCategoryTitle: String?,
) = delegate.all.send(
    "sub_screen_close",
    subscriptionParams(ids, prices, durations, source, screenName, configName, contentId, contentTitle, contentCategoryId, contentCategoryTitle),
)

/** The buy button was tapped for one plan. */
fun ReviveAnalytics.sendSubSubscribeTap(
    price: String,
    duration: String,
    id: String,
    screenName: String,
    configName: String,
    source: String,
) = delegate.all.send(
    "sub_subscribe_tap",
    mapOf(
        "sub_id" to id,
        "sub_store_price" to price,
        "sub_duration" to duration,
        "sub_screen_name" to screenName,
        "sub_config_name" to configName,
        "sub_screen_source" to source,
    ),
)

/** A purchase could not be started on the paywall. */
fun ReviveAnalytics.sendErrorBillingEvent(code: Int, message: String) =
    delegate.devOnly.send("dev_billing_error", mapOf("dev_error_code" to code, "dev_message" to message))

/** Onboarding left through its paywall; [subId] is the plan bought, null when none. */
fun ReviveAnalytics.trackOnboardingComplete(screenId: Boolean, subId: String?) =
    delegate.all.send("onboarding_complete", mapOf("onboarding_full" to screenId, "sub_id" to subId))

/** Onboarding paywall ended in a purchase. */
fun ReviveAnalytics.trackOnboarding(full: Boolean, subId: String?) = trackOnboardingComplete(full, subId)

/**
 * Prices are typed List<Any>, so both the Long prices of the open event and the formatted String
 * prices of the close event fit; each is joined using its toString form. For example, ids ["a",
 * "b"] become "a,b". The lists' lengths are not checked against each other, and null content
 * values stay null in the map.
 */
private fun subscriptionParams(
    ids: List<String>,
    prices: List<Any>,
    durations: List<String>,
    source: String,
    screenName: String,
    configName: String,
    contentId: Long?,
    contentTitle: String?,
    categoryId: Long?,
    categoryTitle: String?,
): Map<String, Any?> = mapOf(
    "sub_ids" to ids.joinToString(","),
    "sub_store_prices" to prices.joinToString(","),
    "sub_durations" to durations.joinToString(","),
    "sub_screen_source" to source,
    "sub_screen_name" to screenName,
    "sub_config_name" to configName,
    "content_id" to contentId,
    "content_title" to contentTitle,
    "content_category_id" to categoryId,
    "content_category_title" to categoryTitle,
)
