package revive.app.feature.subscription.presentation

/**
 * Only the promo variants carry content; every other source yields null.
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

val SubscriptionSource.categoryId: Long?
    get() = when (this) {
        is SubscriptionSource.ProMotion -> categoryId
        is SubscriptionSource.ProMotionWithResult -> categoryId
        is SubscriptionSource.ProCategory -> id
        else -> null
    }

/**
 * ProMotionWithResult falls through to null here, unlike in categoryId.
 */
val SubscriptionSource.categoryTitle: String?
    get() = when (this) {
        is SubscriptionSource.ProMotion -> categoryTitle
        is SubscriptionSource.ProCategory -> title
        else -> null
    }
