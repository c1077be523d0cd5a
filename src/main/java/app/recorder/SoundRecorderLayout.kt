/*
 * Draws the voice recorder panel and switches its content on RecorderState: Idle shows an optional
 * hint and a hold-to-record button, Recording shows a stopwatch and live waves, and
 * DisplayRecorded shows waves with a progress position, durations, a delete button and play or
 * pause. Every user action and the recording timeout leave the panel only as an AdvertisementType
 * passed to onRecorderEvent. The caller owns the state and passes a new RecorderState back in. A
 * transition keyed on Idle versus any other state animates a reveal progress and a corner radius,
 * which DrawBarLambda receives to paint behind the padded content.
 */
package app.recorder

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateInt
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.compose.util.CountdownTime
import app.elverix.compose.ReviveIconButton
import image.AppIcon
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import revive.app.R

/**
 * Inner padding applied after the drawn background, so the content sits this far inside the
 * painted panel.
 */
val screenPadding = 16.dp
/**
 * Used as the play button's dp size and, halved in pixels, as the radius handed to the background
 * drawer.
 */
val buttonSize = 72.dp
/**
 * Converted to pixels once and passed to DrawBarLambda together with the reveal animation values.
 */
val revealInset = 24.dp
/**
 * Height of the wave strip; its pixel value is also passed on as the tallest a bar may be drawn.
 */
val wavesHeight = 56.dp

@Composable
internal fun PlayButton(
    state: RecorderState,
    modifier: Modifier = Modifier
) {
    // Animates between the per-state colors, so a change of state fades the button fill instead of
    // switching it at once.
    val backgroundColor by animateColorAsState(
        when (state) {
            is RecorderState.Idle -> AppColors.idleButtonColor
            is RecorderState.Recording -> AppColors.recordingColor
            is RecorderState.DisplayRecorded -> AppColors.playbackButtonColor
        }
    )
    // Picks the icon: record when idle, stop while recording, and pause or play after recording
    // depending on isPlaying.
    val resId = when (state) {
        is RecorderState.Idle -> R.drawable.ic_record
        is RecorderState.Recording -> R.drawable.stop_recording
        is RecorderState.DisplayRecorded -> if (state.isPlaying) R.drawable.ic_pause else R.drawable.ic_play
    }
    AppIcon(
        resId = resId,
        contentDescription = "Play icon",
        modifier = (if (state is RecorderState.Idle) {
            // Only when idle, the outline color fills the clipped circle and the 6dp padding
            // shrinks the colored fill inside it, which leaves a ring; with the 72dp button the
            // inner circle is 60dp across. The order of background, padding and second background
            // is what produces the ring.
            modifier.background(AppColors.idleButtonOutlineColor).padding(6.dp)
        } else modifier).background(backgroundColor, CircleShape),
        contentScale = ContentScale.None
    )
}

@Composable
internal fun RecordingStatusText() = Text(
    text = stringResource(id = R.string.voice_recorder_pressan_and_hold_to_record),
    color = AppColors.statusTextColor,
    style = MaterialTheme.typography.subtitle1
)

@Composable
internal fun DurationText(
    playedDurationMillis: Long,
    totalDurationMillis: Long
) {
    // Each string is remembered against its own millisecond value, so formatting runs again only
    // when that value changes, not on every recomposition.
    val totalDuration = remember(totalDurationMillis) { CountdownTime.formatDuration(totalDurationMillis) }
    val playedDuration = remember(playedDurationMillis) { CountdownTime.formatDuration(playedDurationMillis) }
    // SpaceBetween puts the played time at the left edge and the total time at the right.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(playedDuration, fontSize = 13.sp, color = AppColors.durationTextColor)
        Text(totalDuration, fontSize = 13.sp, color = AppColors.durationTextColor)
    }
}

@Composable
fun SoundRecorderLayout(
    state: RecorderState,
    modifier: Modifier = Modifier,
    onRecorderEvent: (AdvertisementType) -> Unit,
) {
    // Idle maps to Collapsed and both other states map to Expanded, so moving from Recording to
    // DisplayRecorded does not replay the reveal.
    val transition = updateTransition(
        if (state is RecorderState.Idle) PanelState.Collapsed else PanelState.Expanded,
        label = "circular_reveal_transition"
    )
    val density = LocalDensity.current
    val revealInsetPx = remember { with(density) { revealInset.toPx() } }
    // Half of the button size, i.e. the radius of the round button
    val buttonSizePx = remember { with(density) { buttonSize.toPx() } / 2 }
    // Runs from 0 to 1 as the panel expands and back to 0 when it returns to Idle, using tween's
    // default timing.
    val revealProgress = transition.animateFloat(
        transitionSpec = { tween() },
        label = "reveal_progress"
    ) { if (it == PanelState.Collapsed) 0f else 1f }
    // Goes from 50 when collapsed to 0 when expanded, in step with revealProgress.
    val cornerRadius = transition.animateInt(
        transitionSpec = { tween() },
        label = "corner_radius"
    ) { if (it == PanelState.Collapsed) 50 else 0 }
    val isRecordedDisplay = state is RecorderState.DisplayRecorded
    Box(
        modifier
            .drawBehind(
                remember(revealProgress, cornerRadius, revealInsetPx, buttonSizePx) {
                    DrawBarLambda(
                        revealProgress,
                        cornerRadius,
                        revealInsetPx,
                        buttonSizePx
                    )
                }
            )
            .padding(screenPadding)
    ) {
        Column(
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            when (state) {
                is RecorderState.Idle -> {
                    // The hint slot animates in and out as hintText becomes non-null or null.
                    AnimatedVisibility((state as? RecorderState.Idle)?.hintText != null) {
                        (state as? RecorderState.Idle)?.hintText?.asComposableString()?.let {
                            Hint(text = it)
                        }
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                }
                is RecorderState.Recording -> {
                    // Stopwatch is composed only in the Recording branch, so leaving Recording
                    // cancels its countdown and entering it again restarts from zero; reaching
                    // maxRecordDurationSec emits InterstitialType.
                    Stopwatch(
                        durationSec = (state as RecorderState.Recording).maxRecordDurationSec,
                        onTimeout = {
                            onRecorderEvent(AdvertisementType.InterstitialType)
                        }
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // playedIndex is set to the sample count, one past the last bar of the live
                    // data.
                    Waves(
                        fullData = (state as RecorderState.Recording).audioData,
                        playedIndex = (state as RecorderState.Recording).audioData.size
                    )
                    Spacer(modifier = Modifier.height(32.dp))
                }
                is RecorderState.DisplayRecorded -> {
                    RecordingStatusText()
                    Spacer(modifier = Modifier.height(24.dp))
                    Waves(
                        fullData = (state as RecorderState.DisplayRecorded).audioData,
                        // Maps the playback progress onto the index of the current wave bar
                        playedIndex = (if (state.totalDurationMs != 0L) {
                            // With 1500 ms played of 6000 ms and 40 bars, this gives 0.25 × 40 =
                            // 10. The zero check avoids dividing by a zero total and yields index
                            // 0.
                            state.audioProgressMs.toFloat() / state.totalDurationMs * state.audioData.size
                        } else 0f).roundToInt()
                    )
                    DurationText(
                        state.audioProgressMs,
                        state.totalDurationMs
                    )
                    Spacer(modifier = Modifier.height(32.dp))
                }
            }
            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                if (isRecordedDisplay) {
                    // With a recording shown, equal-weight boxes on both sides keep the play
                    // button centered. The delete button sits at the end of the left box, 24dp
                    // from the play button, and emits NativeType.
                    Box(modifier = Modifier.weight(1f)) {
                        ReviveIconButton(
                            painter = painterResource(id = R.drawable.ic_delete),
                            tint = AppColors.contentColor,
                            onClick = { onRecorderEvent(AdvertisementType.NativeType) },
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .padding(end = 24.dp),
                        )
                    }
                }
                // Clipping to a circle before the click or pointer handler limits the ripple and
                // PlayButton's backgrounds to the round shape.
                val buttonModifier = Modifier
                    .size(buttonSize)
                    .clip(CircleShape)
                PlayButton(
                    state = state,
                    modifier = if (isRecordedDisplay) {
                        // After a recording, a single tap emits VideoType.
                        buttonModifier.clickable {
                            onRecorderEvent(AdvertisementType.VideoType)
                        }
                    } else {
                        // Records for as long as the button is held down
                        buttonModifier.pointerInput(Unit) {
                            // Pressing emits BannerType at once. tryAwaitRelease then suspends
                            // until the finger lifts or the gesture is cancelled, and RewardedType
                            // is emitted in either case because its result is ignored. This path
                            // serves both Idle and Recording.
                            detectTapGestures(
                                onPress = {
                                    onRecorderEvent(AdvertisementType.BannerType)
                                    tryAwaitRelease()
                                    onRecorderEvent(AdvertisementType.RewardedType)
                                }
                            )
                        }
                    }
                )
                if (isRecordedDisplay) {
                    Box(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
internal fun Stopwatch(
    durationSec: Long,
    onTimeout: () -> Unit
) {
    // Elapsed time is held in Compose state, so each update from the loop below recomposes the
    // text.
    var elapsedMillis by remember { mutableStateOf(0L) }
    // Keyed on Unit, the loop starts once when Stopwatch enters composition and is cancelled when
    // it leaves; a new durationSec while it stays composed does not restart it.
    LaunchedEffect(Unit) {
        // For example, a durationSec of 60 gives 60000 ms.
        val durationMillis = durationSec * 1000
        val startMillis = System.currentTimeMillis()
        var elapsed: Long
        // Updates the elapsed time until the whole duration has passed
        do {
            elapsed = System.currentTimeMillis() - startMillis
            // Clamping makes the last shown value exactly the duration, for example 60000 rather
            // than 60041, and the loop condition then ends the loop.
            if (elapsed > durationMillis) {
                elapsed = durationMillis
            }
            elapsedMillis = elapsed
            // This gives about 16 updates per second. The do-while always makes at least one
            // update and one delay, even for a zero duration, after which onTimeout still fires.
            delay(60)
        } while (elapsed < durationMillis)
        // Called once, after the loop ends; it is not called if the coroutine is cancelled first.
        onTimeout()
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A small circle in the recording color, drawn by StopwatchCanvasDrawer, marks the timer.
        Canvas(
            modifier = Modifier.size(4.dp),
            onDraw = StopwatchCanvasDrawer
        )
        Spacer(modifier = Modifier.width(4.dp))
        val millis = elapsedMillis
        val unit = TimeUnit.MILLISECONDS
        // Shows minutes, seconds within the minute, then the last two digits of the millisecond
        // count: 65432 ms shows as 01:05,32.
        Text(
            text = String.format(
                "%02d:%02d,%02d",
                unit.toMinutes(millis),
                unit.toSeconds(millis) % 60,
                unit.toMillis(millis) % 100
            ),
            color = AppColors.contentColor,
            style = MaterialTheme.typography.body2
        )
    }
}

@Composable
internal fun Waves(
    fullData: List<Float>,
    playedIndex: Int,
    modifier: Modifier = Modifier
) {
    // Remembered per list instance and wrapped in derivedStateOf. fullData must be non-empty,
    // because Kotlin's max() throws on an empty list.
    val maxAmplitude = remember(fullData) {
        derivedStateOf { fullData.max() }
    }
    val density = LocalDensity.current
    // The strip height in pixels is the full bar height given to WaveRowLambda.
    val maxWaveHeightPx = remember { with(density) { wavesHeight.toPx() } }
    val scrollLazyRowState = rememberLazyListState()
    BoxWithConstraints(
        Modifier
            .fillMaxWidth()
            .height(wavesHeight)
    ) {
        // Half the available width in pixels, computed at first composition only and passed to the
        // scroll effect.
        val center: Int = remember { constraints.maxWidth / 2 }
        // Each new playedIndex restarts the effect, which cancels any scroll still running for the
        // previous index.
        LaunchedEffect(playedIndex) {
            ScrollToWaveEffect(fullData, scrollLazyRowState, playedIndex, center)
        }
        // The row items come from WaveRowLambda, which gets the amplitudes, the pixel height
        // limit, the max amplitude State and the played index.
        LazyRow(
            modifier = Modifier.fillMaxSize(),
            state = scrollLazyRowState,
            content = WaveRowLambda(
                amplitudes = fullData,
                maxBarHeight = maxWaveHeightPx,
                maxAmplitude = maxAmplitude,
                playedIndex = playedIndex
            )
        )
    }
}

@Composable
internal fun Hint(
    text: String,
    modifier: Modifier = Modifier
) {
    // A rounded text bubble with a 16 by 8 dp canvas centered beneath it, drawn by TriangleCanvas.
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = text,
            modifier = Modifier
                .background(
                    AppColors.hintBackgroundColor,
                    RoundedCornerShape(24.dp)
                )
                .padding(16.dp),
            color = AppColors.contentColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
        Canvas(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(width = 16.dp, height = 8.dp),
            onDraw = TriangleCanvas
        )
    }
}

@Composable
internal fun Wave(
    barHeightPx: kotlin.Float,
    topPx: kotlin.Float,
    colorValue: Color
) {
    val density = LocalDensity.current
    // Only the State object is used as a remember key below, so animation frames do not rebuild
    // the draw lambda; only a change in topPx or barHeightPx rebuilds it.
    val color = animateColorAsState(targetValue = colorValue)
    // The canvas is topPx tall in dp and 3dp wide, with 2dp on each side, so each bar takes 7dp of
    // row width.
    Canvas(
        modifier = Modifier
            .padding(horizontal = 2.dp)
            .width(3.dp)
            .height(with(density) { topPx.toDp() })
            .clip(RoundedCornerShape(4.dp)),
        onDraw = remember(topPx, barHeightPx, color) {
            ColorBarDraw(
                top = topPx,
                height = barHeightPx,
                colorState = color
            )
        }
    )
}
