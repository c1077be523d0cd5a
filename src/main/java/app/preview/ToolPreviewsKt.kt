/*
 * Builds the preview card shown for each LanvaVel tool and tells whether a panel state is one of
 * the two tool panels.
 */
package app.preview

import app.feature.lanvavel.LanvaVel
import revive.app.R
import ui.text.UiText

/**
 * The receiver is nullable, so a null state yields false.
 */
val ToolPanelState?.isAddIntroOrSimilar
    get() = this is ToolPanelState.SimilarContentState || this is ToolPanelState.AddIntroState

/**
 * The when is exhaustive, so each new LanvaVel needs its own branch here.
 */
fun LanvaVel.createToolPreview(proPlanPreviewUrl: String?, appliedTools: Set<LanvaVel>): LanvaVelPreview {
    // Each branch yields text, background and pro label; the background is a drawable resource id
    // except for RemoveAds, which uses the given URL and may be null.
    val (textRes, background, proTextRes) = when (this) {
        // Only this tool carries a pro label.
        LanvaVel.ZenreVelOverwrite -> Triple(UiText.StringResource(R.string.settings_animate_tool_script_text), R.drawable.ic_preview_convert_to_mp4, UiText.StringResource(R.string.pro_plan_text))
        LanvaVel.RemoveAds -> Triple(UiText.StringResource(R.string.tk_lbl_remove_watermark), proPlanPreviewUrl, null)
        LanvaVel.ChangeSound -> Triple(UiText.StringResource(R.string.settings_editor_tool_text), R.drawable.ic_preview_editor, null)
        LanvaVel.Zombify -> Triple(UiText.StringResource(R.string.reset_watermark), R.drawable.ic_preview_reset_watermark, null)
        // The label turns to the replace wording once AddIntro is applied, e.g. a set with
        // AddIntro gives replace_intro and an empty set gives add_intro.
        LanvaVel.AddIntro -> Triple(
            UiText.StringResource(
                if (appliedTools.contains(LanvaVel.AddIntro)) R.string.replace_intro
                else R.string.add_intro
            ),
            R.drawable.ic_preview_intro_outro,
            null
        )
    }
    return LanvaVelPreview(textRes, background, proTextRes, this)
}
