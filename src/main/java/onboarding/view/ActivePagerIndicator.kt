/*
 * Draws one progress bar per pager page and advances the selected bar on a timer.
 * ActivePagerIndicator works out each bar's state from selectedIndex: bars before it show full,
 * the selected bar animates, and bars after it stay empty. Each selected VideoProgressIndicator
 * runs its own coroutine that raises its progress step by step, then reports its page index
 * through onAnimationEnd.
 */
package onboarding.view

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Composable
fun ActivePagerIndicator(
    pageCount: Int,
    selectedIndex: Int,
    durationMillis: Long,
    onAnimationEnd: (index: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // With pageCount 3 and selectedIndex 1, bar 0 is completed, bar 1 runs and bar 2 is empty;
    // shouldDrain is true for every bar only when index 2 is selected.
    val lastIndex = pageCount - 1
    val isLastSelected = selectedIndex == lastIndex

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        repeat(pageCount) { index ->
            VideoProgressIndicator(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = if (index != lastIndex) 8.dp else 0.dp),
                isSelected = selectedIndex == index,
                isCompleted = selectedIndex > index,
                durationMillis = durationMillis,
                shouldDrain = isLastSelected,
                finishProgress = { onAnimationEnd(index) }
            )
        }
    }
}

@Composable
fun VideoProgressIndicator(
    durationMillis: Long,
    shouldDrain: Boolean,
    finishProgress: () -> Unit,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    isCompleted: Boolean = false,
) {

    // Each tick is the total duration split into 115 parts by integer division, so 5750 ms gives
    // 50 ms. The value is remembered from the first call, so later durationMillis changes are
    // ignored, and any duration under 115 gives a zero delay.
    val delayPerIterationMillis = rememberSaveable { durationMillis / 115 }


    var currentProgress by remember {
        mutableStateOf(0f)
    }

    if (isCompleted) {
        currentProgress = 1f
    }

    // Completed bars use a default spring to move to full. Running bars use the standard progress
    // spec, which smooths each 1% step.
    val progressAnimDuration = if (isCompleted) {
        spring<Float>()
    } else {
        ProgressIndicatorDefaults.ProgressAnimationSpec
    }

    val progressAnimation by animateFloatAsState(
        targetValue = currentProgress,
        animationSpec = progressAnimDuration,
        label = "progressAnimation"
    )

    LinearProgressIndicator(
        progress = progressAnimation,
        modifier = modifier
            .width(40.dp)
            .height(4.dp)
            .clip(RoundedCornerShape(100)),
        color = AppColors.progressColor,
        backgroundColor = AppColors.trackColor
    )

    if (isSelected) {
        // Keyed on Unit, the effect starts when the bar becomes selected and is cancelled once it
        // is no longer selected. It keeps the shouldDrain and finishProgress values captured when
        // it launched.
        LaunchedEffect(Unit) {
            // Advances by 1% per tick; when shouldDrain is set the bar restarts from zero instead of finishing.
            while (currentProgress < 1f && isActive) {
                currentProgress += 0.01f
                if (shouldDrain && (currentProgress >= 1f)) {
                    currentProgress = 0f
                } else {
                    delay(delayPerIterationMillis)
                }
            }

            finishProgress()
        }
    }
}
