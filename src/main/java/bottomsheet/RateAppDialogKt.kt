/*
 * Renders a two-step app-rating sheet in Compose: a rating dialog and a separate thank-you view.
 * RateAppDialog owns the star rating and review text. It hands the rating state object to RateBar,
 * which writes the tapped star number straight into it. Once a star is chosen, ReviewTextField
 * appears and reports its text upward. SubmitButton passes both values to the caller. Both the
 * close and submit paths reset rating and text to 0 and empty, so a sheet that stays composed
 * reopens blank. SuccessReviewDialog holds no state and only forwards its close tap.
 */
package bottomsheet

import android.view.MotionEvent
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.ui.composable.CloseButton
import image.AppIcon
import revive.app.R
import state.rememberMutableState

/**
 * The caller gets the rating (1 to 5) and the review text through onSubmitClick and decides what
 * to show next. This composable never dismisses itself after submit.
 */
@ExperimentalMaterialApi
@Composable
fun RateAppDialog(
    onSubmitClick: (Int, String) -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both values live for as long as this composable stays in composition. RateBar receives the
    // MutableState object itself rather than a value and callback, so its writes show up here
    // directly.
    val rating = rememberMutableState(initial = 0)
    val reviewText = rememberMutableState(initial = "")

    Column(modifier = modifier
        .background(AppColors.background)
        .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top
    ) {
        // The reset runs before onDismissRequest, so a host that keeps this dialog composed while
        // hidden shows zero stars and an empty review the next time it opens.
        CloseButton(
            modifier = Modifier
                .padding(top = 16.dp, end = 16.dp)
                .size(40.dp)
                .align(Alignment.End),
            onClick = {
                rating.value = 0
                reviewText.value = ""
                onDismissRequest()
            }
        )
        Text(text = stringResource(id = R.string.rate_the_app),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp),
            color = AppColors.primaryText,
            style = MaterialTheme.typography.h5.copy(fontWeight = FontWeight.Bold),
            textAlign = TextAlign.Center
        )
        RateBar(
            modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
            rating = rating
        )
        // The field enters composition only after the first star is pressed. Its own remembered
        // text is dropped when rating returns to 0 after a submit or close. This keeps what it
        // shows in step with the cleared reviewText.
        if (rating.value > 0) {
            ReviewTextField(hint = stringResource(id = R.string.your_review), onTextChange = {
                reviewText.value = it
            }, modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 24.dp, end = 24.dp))
        }
        // Values are read before the reset. For example, 4 stars and "Nice" call onSubmitClick(4,
        // "Nice"), then the state clears, which also disables the button again.
        SubmitButton(onClick = {
            onSubmitClick(rating.value, reviewText.value)
            rating.value = 0
            reviewText.value = ""
        }, enabled = rating.value > 0)
    }
}

/**
 * Draws five stars in a row, where a press on star i sets the rating to i. Stars 1 through the
 * rating use the selected icon and the rest use the unselected one.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RateBar(
    modifier: Modifier = Modifier,
    rating: MutableState<Int>
) {
    // Keeps using the state object passed on first composition
    val ratingState = remember { rating }
    // One flag drives the size of all five icons, so pressing any star briefly grows the whole
    // row, not just the touched star.
    val scale = remember { mutableStateOf(false) }
    // The size springs from 28dp to 36dp on press and back on release, with a medium-bouncy spring
    // that overshoots slightly.
    val dp: State<Dp> = animateDpAsState(
        if (scale.value) 36.dp else 28.dp,
        spring(dampingRatio = Spring.DampingRatioMediumBouncy)
    )

    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // With a rating of 3, stars 1 to 3 are selected and stars 4 and 5 are not. Every star
        // except the first gets 28dp of left padding as the gap.
        for (i in 1..5) {
            Icon(
                painter = painterResource(id = if (i <= ratingState.value) R.drawable.ic_star_selected else R.drawable.ic_star_unselected),
                contentDescription = "star",
                modifier = Modifier
                    .padding(start = if (i > 1) 28.dp else 0.dp)
                    .size(dp.value)
                    .pointerInteropFilter {
                        // The rating is set on press, not on release. Any action other than DOWN
                        // or UP leaves both the scale and the rating unchanged.
                        when (it.action) {
                            MotionEvent.ACTION_DOWN -> {
                                scale.value = true
                                ratingState.value = i
                            }
                            MotionEvent.ACTION_UP -> {
                                scale.value = false
                            }
                        }
                        // Returning true for every event consumes it, so the rest of the gesture,
                        // including its UP, keeps coming to this icon.
                        true
                    }
            )
        }
    }
}


/**
 * Keeps a TextFieldValue so the cursor and selection survive recomposition, while the parent only
 * receives plain text. Below the field, a label and a live counter of current length against
 * maxLength are shown.
 */
@Composable
fun ReviewTextField(hint: String, onTextChange: (String) -> Unit, modifier: Modifier = Modifier, maxLines: Int = 4, maxLength: Int = 500) {
    val text = remember { mutableStateOf(TextFieldValue(""))}

    Column(modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        OutlinedTextField(value = text.value,
            onValueChange = {
                if (it.text.length <= maxLength) {
                    text.value = it
                    // The callback fires only for accepted edits, so the parent's copy always
                    // matches the text on screen.
                    onTextChange(text.value.text)
                }
            },
            modifier = Modifier
                .fillMaxWidth(),
            textStyle = TextStyle(
                color = Color.White,
                fontSize = 16.sp,
                lineHeight = 24.sp
            ),
            placeholder = {
                Text(text = hint,
                    modifier = Modifier.wrapContentHeight(),
                    color = AppColors.hint,
                    fontSize = 16.sp,
                    lineHeight = 24.sp
                )
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            maxLines = maxLines,
            shape = RoundedCornerShape(12.dp),
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = AppColors.surface,
                cursorColor = AppColors.primaryText,
                unfocusedIndicatorColor = Color.Transparent
            )
        )
        Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(id = R.string.char_counter),
                modifier = Modifier.padding(start = 8.dp, top = 8.dp),
                color = AppColors.secondaryText,
                style = MaterialTheme.typography.caption
            )
            // The weighted spacer takes all leftover width, pushing the counter to the right edge
            // opposite the label.
            Spacer(modifier = Modifier.weight(1f))
            // The string resource is formatted with the current length and the limit, for example
            // 37 and 500.
            Text(
                text = stringResource(id = R.string.char_counter_template, text.value.text.length, maxLength),
                modifier = Modifier.padding(top = 8.dp, end = 8.dp),
                color = AppColors.secondaryText,
                style = MaterialTheme.typography.caption
            )
        }

    }
}

/**
 * The button is disabled unless the caller passes enabled = true. When disabled, its background
 * uses the surface color instead of the theme default.
 */
@Composable
fun SubmitButton(modifier: Modifier = Modifier, enabled: Boolean = false, onClick: () -> Unit) {
    Button(onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 48.dp, top = 24.dp, end = 48.dp, bottom = 16.dp)
            .height(56.dp),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(disabledBackgroundColor = AppColors.surface),
        content = {
            Text(
                text = stringResource(id = R.string.submit),
                style = MaterialTheme.typography.button,
                fontSize = 16.sp
            )
        }
    )
}

/**
 * Shows a close button, a title and a fixed-size image. Unlike the rating dialog, it has no
 * vertical scroll and resets nothing before calling onDismissRequest.
 */
@Composable
fun SuccessReviewDialog(onDismissRequest: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier = modifier
        .background(AppColors.background),
        verticalArrangement = Arrangement.Top
    ) {
        CloseButton(
            modifier = Modifier
                .padding(top = 16.dp, end = 16.dp)
                .size(40.dp)
                .align(Alignment.End),
            onClick = onDismissRequest
        )
        Text(text = stringResource(id = R.string.thanks),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp),
            color = AppColors.primaryText,
            style = MaterialTheme.typography.h5.copy(fontWeight = FontWeight.Bold),
            textAlign = TextAlign.Center
        )
        AppIcon(
            resId = R.drawable.ic_success_review,
            contentDescription = "success review image",
            modifier = Modifier
                .padding(top = 24.dp, bottom = 16.dp)
                .size(width = 102.dp, height = 182.dp)
                .align(Alignment.CenterHorizontally)
        )
    }
}
