/*
 * Attaches a suppressed exception to its cause. It calls Throwable.addSuppressed directly unless
 * reflection reports an SDK level below 19, in which case it defers to PlatformSupport.
 */
package app.exception

import app.platform.PlatformSupport

open class ThrowableSuppressor : PlatformSupport() {
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkIntHolder.sdkInt
        // A null level, meaning no Android Build class or a failed lookup, takes the direct path.
        if (sdkInt != null && sdkInt < 19) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    internal object SdkIntHolder {
        // SDK level read via reflection; null if unavailable or not positive.
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }
}
