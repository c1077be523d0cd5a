/*
 * Picks a cache strategy from the Android API level, which is read at runtime by reflection so the
 * class also loads off Android.
 */
package app.platform

import app.cache.CacheStrategy
import app.cache.DefaultCacheStrategy
import app.exception.ThrowableSuppressor
import random.JavaRandom

open class PlatformCacheProvider : ThrowableSuppressor() {

    /**
     * Final, so subclasses inherit this choice unchanged.
     */
    final override fun createStrategy(): CacheStrategy {
        val sdkVersion = SdkVersion.SDK_INT
        // An unknown level and level 34 or above both take the JavaRandom branch; for example, 33
        // gives DefaultCacheStrategy.
        return if (sdkVersion != null && sdkVersion < 34) {
            DefaultCacheStrategy()
        } else {
            JavaRandom()
        }
    }

    object SdkVersion {
        // Android API level read by reflection; null when not on Android or not positive
        @JvmField
        val SDK_INT: Int? = runCatching {
            // The field is static, so get takes null as its receiver.
            val res = Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null)
            (res as? Int)?.takeIf { it > 0 }
        }.getOrNull()
    }
}
