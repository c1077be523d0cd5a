/*
 * Builds an OnboardingViewModel from its real collaborators and walks it through loading, a skip
 * request and a close. At each step it checks the state, the stored flags, the analytics events
 * and the emitted effects. A collector on Dispatchers.Unconfined gathers the effects into a list.
 * Each step waits with idleUntil before asserting, because loading and effect delivery run
 * asynchronously.
 */
package revive.app.feature.onboarding

import analytics.RecordingTracker
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.animation.AnimationUsageCounter
import app.billing.testBilling
import app.config.AttributeSource
import app.config.RemoteConfig
import app.config.firebase.FirebaseConfigSource
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import app.feed.FeedAction
import app.feed.FeedEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import looper.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.SharedPrefsStore
import revive.app.feature.onboarding.presentation.OnboardingViewModel
import revive.app.feature.subscription.presentation.SubscriptionSource
import revive.onboarding.RemoteOnboardingConfig

/** Onboarding (job 3): the slides come from config; skipping ends it, and a non-subscriber goes to the paywall. */
@RunWith(RobolectricTestRunner::class)
class OnboardingViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val tracker = RecordingTracker()

    private fun viewModel(): Pair<OnboardingViewModel, SharedPrefsStore> {
        val analytics = tracker.analytics(context)
        // remoteConfig and onboardingConfig refer to each other: the lazy onboardingConfig reads
        // remoteConfig, and the config source's attribute lambda returns onboardingConfig. The
        // lateinit breaks this cycle, so touching onboardingConfig before remoteConfig is assigned
        // would throw.
        lateinit var remoteConfig: RemoteConfig
        val onboardingConfig by lazy { RemoteOnboardingConfig(remoteConfig) }
        remoteConfig = FirebaseConfigSource({ setOf<AttributeSource>(onboardingConfig) }, analytics, AppCoroutineScope(AppDispatchers()))
        // Unpaid: the billing client publishes no entitlement.
        val billing = testBilling()
        val prefs = SharedPrefsStore(context)
        return OnboardingViewModel(context, onboardingConfig, analytics, AnimationUsageCounter(prefs), billing, remoteConfig) to prefs
    }

    @Test
    fun skipEndsOnboardingAndSendsANonSubscriberToThePaywall() {
        val (model, prefs) = viewModel()
        val effects = mutableListOf<FeedAction>()
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { model.effects.collect { effects += it } }
        // Waits for the slides to load; the expected count of 5 and collection id 190 are the
        // values this config setup yields.
        idleUntil { model.state.value.content.size == 5 }
        assertEquals(5, model.state.value.content.size)
        assertEquals(190L, model.state.value.collectionId)
        assertTrue(prefs.getBoolean("onboarding_screen_open", false))

        // ShowError is the event the skip tap is sent as here; it yields a Pause effect and logs
        // onboarding_skip_tap.
        model.sendEvent(FeedEffect.ShowError)
        idleUntil { effects.isNotEmpty() }
        assertEquals(listOf<FeedAction>(FeedAction.Pause), effects)
        assertTrue("onboarding_skip_tap" in tracker.events)

        // Close finishes onboarding and stores is_onboarding_finished. Because testBilling
        // publishes no entitlement, it then routes to the paywall with
        // SubscriptionSource.Onboarding(false).
        model.sendEvent(FeedEffect.Close)
        idleUntil { effects.size == 2 }
        assertTrue(prefs.getBoolean("is_onboarding_finished", false))
        assertEquals(FeedAction.NavigateToSubscriptionScreen(SubscriptionSource.Onboarding(false)), effects[1])
        // Cancelling keeps the collector from outliving the test.
        collector.cancel()
    }
}
