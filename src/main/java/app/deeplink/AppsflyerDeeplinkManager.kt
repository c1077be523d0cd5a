/*
 * Turns incoming intents into navigation events and builds shareable links for motions.
 * handleDeeplink takes a "revive.app" URI straight from the intent or, failing that, suspends
 * until AppsFlyer resolves the intent through DeepLinkCallback. It then maps the URI host to an
 * Event and sends it into a buffered channel that consumers read through deeplinkFlow.
 * createMotionDeeplink suspends until ShareLinkCallback reports the generated link or an error.
 * Input that cannot be mapped ends without sending anything.
 */
package app.deeplink

import timber.log.Timber
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.Destination
import app.navigation.Event
import com.appsflyer.AppsFlyerLib
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.home.domain.model.FeedCollectionItem

class AppsflyerDeeplinkManager(
    private val context: Context,
    val analytics: ReviveAnalytics
) : DeeplinkManager {

    /**
     * Buffered so that events sent before anyone collects deeplinkFlow are held rather than lost;
     * send suspends only once the buffer is full.
     */
    private val deeplinkChannel = Channel<Event>(Channel.BUFFERED)

    /**
     * receiveAsFlow hands each event to only one collector, so several collectors would split the
     * events between them.
     */
    override val deeplinkFlow: Flow<Event>
        get() = deeplinkChannel.receiveAsFlow()

    private fun Uri.isReviveUri() = scheme == "revive.app" && !host.isNullOrEmpty()

    override suspend fun createMotionDeeplink(motion: FeedCollectionItem.Motion): String =
        suspendCancellableCoroutine { continuation ->
            val internalDeepLink = with(motion) {
                "revive.app://motion/${videoId.ifEmpty { motionItemId }}"
            }
            val listener = ShareLinkCallback(continuation)
            val message = with(motion) { "$title - $subtitle" }

            Timber.d("creating deeplink generator with internal deeplink: $internalDeepLink")

            val linkGenerator: LinkGenerator =
                ShareInviteHelper.generateInviteUrl(context)
            // The internal link travels as deep_link_value, the value DeepLinkCallback reads back
            // as deepLinkValue.
            linkGenerator.addParameter("deep_link_value", internalDeepLink)
            linkGenerator.addParameter("af_og_image", motion.previewUrl)
            linkGenerator.addParameter("af_og_title", " ")
            linkGenerator.addParameter("af_og_description", message)


            // The coroutine stays suspended until the listener resumes it with the generated URL
            // or an exception.
            linkGenerator.generateLink(context, listener)
        }

    override suspend fun handleDeeplink(intent: Intent) {
        Timber.d("handleDeeplink, data: ${intent.data}")

        // only "revive.app://" links are handled directly, anything else is resolved through AppsFlyer
        val dataUri = intent.data
        // An internal link is used as is; otherwise AppsFlyer resolves it. The result is checked
        // again because resolution can give any URI or null, and either failed check returns
        // silently.
        val deeplinkUri = dataUri?.takeIf { it.isReviveUri() }
            ?: suspendCancellableCoroutine { continuation ->
                AppsFlyerLib.getInstance().apply {
                    // Subscribed before performOnDeepLinking so the listener is in place when the
                    // resolution result arrives.
                    val deepLinkListener = DeepLinkCallback(this@AppsflyerDeeplinkManager, continuation)
                    subscribeForDeepLink(deepLinkListener)
                    performOnDeepLinking(intent, context)
                }
            }
            ?.takeIf { it.isReviveUri() } ?: return

        // Each branch yields an Event or null, and null means nothing is sent.
        val event = when (deeplinkUri.host) {
            HOST_MOTION -> {
                deeplinkUri.path?.removePrefix("/").let {
                    Timber.d("motion uri host, id: $it")
                    requireNotNull(it) { "motion id is not found" }
                        .let {
                            // A numeric path becomes the id, anything else the uuid: "/123" gives
                            // DisplayMotion(123, null), "/ab-12" gives DisplayMotion(null,
                            // "ab-12"). A null path throws IllegalArgumentException from
                            // requireNotNull.
                            val id = it.toLongOrNull()
                            val uuid = if (id == null) it else null
                            Event.DisplayMotion(id, uuid)
                        }
                }
            }
            HOST_FEATURE -> {
                deeplinkUri.pathSegments.firstOrNull()?.lowercase()
                    .let {
                        when (it) {
                            "quarolia" -> Destination.Home
                            "paywall" -> Destination.Paywall(deeplinkUri.getQueryParameter("config_name") ?: "")
                            else -> null
                        }
                    }?.let {
                        Event.OpenFeature(it)
                    } ?: run {
                    "unknown feature in $deeplinkUri"
                        .let { analytics.trackInvalidDeeplink(it) }
                    null
                }
            }
            HOST_COLLECTION -> {
                deeplinkUri.path?.removePrefix("/").let {
                    Timber.d("category uri host, id: $it")
                    // "/42" gives DisplayCategory(42); a non-numeric id such as "/abc" gives null,
                    // so the link is dropped without an analytics report, while a null path
                    // throws.
                    requireNotNull(it) { "collection id is not found" }
                        .toLongOrNull()?.let(Event::DisplayCategory)
                }
            }
            else -> {
                Timber.w("unknown uri host, can't parse deeplink")
                null
            }
        } ?: return

        // Suspends while the buffer is full until a collector catches up.
        deeplinkChannel.send(event)
        Timber.d("action sent: $event")
    }

    companion object {
        private const val HOST_FEATURE = "feature"
        private const val HOST_MOTION = "motion"
        private const val HOST_COLLECTION = "category"
    }
}
