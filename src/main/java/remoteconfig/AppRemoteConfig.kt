/*
 * Declares the typed remote-config settings the app reads, and is also an attribute source.
 */
package remoteconfig

import app.config.AttributeSource
import app.home.banner2.HomeScreenBanner
import app.home.banner2.NewContentNotification
import app.home.banner2.QuaroliaContentBanner

interface AppRemoteConfig : AttributeSource {
    val isNewHintEnabled: Boolean
    val homeScreenBanners: List<HomeScreenBanner>
    val newContentPushCopy: NewContentNotification
    val voiceoverBanner: QuaroliaContentBanner?
    val homeLayoutBucket: String
    val inAppUpdateEnabled: Boolean
    /**
     * The shown implementation only ever yields 1, 2 or 3.
     */
    val subscriptionVariant: Int
}
