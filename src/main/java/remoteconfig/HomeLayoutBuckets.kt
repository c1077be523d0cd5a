package remoteconfig

/**
 * Values of [AppRemoteConfig.subscriptionVariant]: how often the app-launch paywall opens. Any
 * other value opens none.
 */
object HomeLayoutBuckets {
    /** On every app start. */
    const val AGGRESSIVE = 1

    /** On every second app start. */
    const val BALANCED = 2
}
