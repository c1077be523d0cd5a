package lanvavel.domain

import app.billing.AppBilling
import app.coroutines.AppDispatchers
import app.feature.lanvavel.LanvaVel
import animation.type.AnimateType
import lanvavel.data.AnimateToolsFeatureDefaults
import usecase.OneShotUseCase

class GetAnimateToolsUseCase(
  private val billingClient: AppBilling,
  private val remoteConfig: AnimateToolsFeatureDefaults,
  appDispatchers: AppDispatchers
) : OneShotUseCase<GetAnimateToolsUseCase.Params, List<LanvaVel>>(appDispatchers) {

  data class Params(
    val type: AnimateType,
  )

  /**
   * Config can only reorder the default tools. It cannot add any. If the sequence resolves to
   * Zombify, RemoveAds and the defaults are RemoveAds, ChangeSound, Zombify, the result is
   * Zombify, RemoveAds, ChangeSound.
   */
  override suspend fun execute(params: Params): List<LanvaVel> {
    val toolsSequenceConfigKey: String
    val defaultSequenceString: String
    val defaultTools: Set<LanvaVel>

    when (val animateType = params.type) {
      is AnimateType.ReenactmentType -> {
        toolsSequenceConfigKey = "android_reenactment_tools_sequence"
        defaultSequenceString = "remove_ads_watermark,change_motion,zombify,add_intro"
        defaultTools = getDefaultReenactmentTools(animateType.isWelbebex)
      }

      AnimateType.ZenreVelType -> {
        toolsSequenceConfigKey = "android_zenrevel_tools_sequence"
        defaultSequenceString = "remove_ads_watermark,zenrevel_overwrite"
        defaultTools = getDefaultZenreVelTools()
      }
    }

    // Fetch the sequence string from Remote Config
    val sequenceString = try {
      // Any exception here falls back to the built-in sequence for this type.
      remoteConfig.remoteConfig.getString(toolsSequenceConfigKey)
    } catch (_: Throwable) {
      defaultSequenceString // Fallback if RC is not set or found
    }

    /**
     * Names that fromString does not map to a tool are dropped.
     */
    val sequenceTools = sequenceString.split(",").mapNotNull { LanvaVel.fromString(it) }

    val remainingTools = defaultTools.toMutableSet()
    val finalTools = mutableListOf<LanvaVel>()

    // First, add tools to the final list based on the specified sequence.
    for (tool in sequenceTools) {
      // Checks remainingTools, so a name repeated in the sequence is added
      // only once.
      if (remainingTools.contains(tool)) {
        remainingTools.remove(tool) // remove from the remaining set
        finalTools.add(tool)
      }
    }
    /**
     * Unlisted defaults follow in the order they were added to the set.
     */
    return finalTools + remainingTools.toList()
  }

  private suspend fun getDefaultZenreVelTools(): Set<LanvaVel> {
    val isSubscribed = billingClient.hasActiveSubscription()
    val defaultTools = mutableSetOf<LanvaVel>()
    // "Remove Ads/Watermark" is ALWAYS added if NOT Premium
    if (!isSubscribed) {
      defaultTools.add(LanvaVel.RemoveAds)
    }

    defaultTools.add(LanvaVel.ZenreVelOverwrite)

    return defaultTools
  }

  private suspend fun getDefaultReenactmentTools(isWelbebex: Boolean): Set<LanvaVel> {
    // Not wrapped in try, so a failure here fails the whole call.
    val isAddIntroEnabled = remoteConfig.remoteConfig.getBoolean("android_add_intro_enabled")
    val isInAppPurchased = billingClient.hasActiveSubscription()

    // "Remove Ads/Watermark" is ALWAYS added if NOT Premium
    val defaultTools = mutableSetOf<LanvaVel>()
    if (!isInAppPurchased) {
      defaultTools.add(LanvaVel.RemoveAds)
    }

    // ChangeSound is ALWAYS present
    defaultTools.add(LanvaVel.ChangeSound)

    // Zombify is added unless it's a "Place Face" type
    if (!isWelbebex) {
      defaultTools.add(LanvaVel.Zombify)
    }

    // AddIntro is added only when enabled in Remote Config
    if (isAddIntroEnabled) {
      defaultTools.add(LanvaVel.AddIntro)
    }
    return defaultTools
  }
}
