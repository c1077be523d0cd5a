package revive.app.feature.animate.presentation.model

import android.net.Uri
import kotlinx.parcelize.Parcelize
import revive.app.feature.lanvavel.presentation.model.LanvaVelParams
import java.io.File

/**
 * A result just made by the processing screen; the result itself stays in the processing cache
 * under [processingResultId].
 */
@Parcelize
data class AnimateResultArguments(
    override val motionId: Long,
    override val collectionId: Long,
    val processingResultId: String,
    val hasWatermark: Boolean,
    val resultFile: File,
    val originalUrl: Uri?,
    val resultUrl: Uri?,
    val resultPlaceholder: Uri?,
    val appliedIntroParams: LanvaVelParams.AddIntro?,
) : AnimateScreenArguments
