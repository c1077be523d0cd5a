/*
 * Draws a single-line search input whose text is owned by the caller. Every edit, and the clear
 * button, goes out through onTextChanged, and the field shows only the text passed back in.
 * BasicTextField handles editing and the keyboard. Its decoration box wraps the editable area in a
 * row with a back button, a hint shown over empty text, and a clear button. The keyboard's search
 * key reports the current text, and gaining focus calls onHasFocus.
 */
package app.search.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import revive.app.R
import app.theme.AppColors

/**
 * The caller's modifier comes before the fixed 40 dp height and the rounded background, so its own
 * size and position settings combine with them.
 */
@Composable
fun SearchField(
    modifier: Modifier = Modifier,
    text: String,
    hint: String,
    onHasFocus: () -> Unit,
    onBackClicked: () -> Unit,
    onTextChanged: (String) -> Unit,
    onSearchClicked: (String) -> Unit
) {
    val textStyle = TextStyle(
        color = Color.White,
        fontSize = 16.sp,
        lineHeight = 22.sp
    )
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Search
    )
    // The lambda captures text from the current composition, so it reports the value last passed
    // in, not a separate internal buffer.
    val keyboardActions = KeyboardActions(
        onSearch = {
            onSearchClicked.invoke(text)
        }
    )

    // RoundedCornerShape(50) is a percentage, so at the 40 dp height the corners reach 20 dp and
    // the ends are fully round.
    BasicTextField(
        value = text,
        onValueChange = onTextChanged,
        modifier = modifier
            .then(
                Modifier
                    .onFocusChanged { focusState ->
                        if (focusState.hasFocus) {
                            // onFocusChanged runs on every focus state change. Checking hasFocus
                            // skips focus loss, but the callback fires again each time focus comes
                            // back.
                            onHasFocus.invoke()
                        }
                    }
                    .height(40.dp)
                    .background(
                        AppColors.searchBackground,
                        RoundedCornerShape(50)
                    )
            ),
        singleLine = true,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        cursorBrush = SolidColor(Color.White),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Padding plus icon size make the slot 8 + 24 + 16 = 48 dp wide and 8 + 24 + 8 =
                // 40 dp tall, which matches the field height.
                IconButton(
                    onClick = onBackClicked,
                    modifier = Modifier
                        .padding(start = 8.dp, end = 16.dp, top = 8.dp, bottom = 8.dp)
                        .size(24.dp)
                        .align(Alignment.CenterVertically),
                    content = {
                        Image(
                            painter = painterResource(id = R.drawable.ic_back_light),
                            colorFilter = ColorFilter.tint(Color.White),
                            contentDescription = stringResource(R.string.content_desc_back)
                        )
                    }
                )
                // weight(1f) gives the text area all the width left after the two 48 dp icon
                // slots. The row aligns children to the top, so each child centers itself
                // vertically.
                Box(
                    modifier = Modifier
                        .weight(1.0f)
                        .wrapContentHeight()
                        .align(Alignment.CenterVertically)
                ) {
                    // The hint is drawn before innerTextField, so the typed text and cursor sit on
                    // top of it. The hint goes away as soon as the caller passes back a non-empty
                    // string.
                    if (text.isEmpty()) {
                        Text(
                            modifier = Modifier
                                .wrapContentHeight()
                                .align(Alignment.CenterStart),
                            text = hint,
                            color = AppColors.hintColor,
                            fontSize = 16.sp,
                            lineHeight = 22.sp
                        )
                    }
                    // The decoration box must call innerTextField exactly once, or no editable
                    // text is shown and no input is received.
                    innerTextField()
                }
                // Clearing sends an empty string through onTextChanged, so the caller's state
                // decides the result. It does not trigger the search action.
                IconButton(
                    onClick = { onTextChanged.invoke("") },
                    modifier = Modifier
                        .padding(start = 16.dp, end = 8.dp, top = 8.dp, bottom = 8.dp)
                        .size(24.dp)
                        .align(Alignment.CenterVertically),
                    content = {
                        Image(
                            painter = painterResource(id = R.drawable.ic_clear),
                            colorFilter = ColorFilter.tint(AppColors.primaryColor),
                            contentDescription = stringResource(R.string.content_desc_clear_text)
                        )
                    }
                )
            }
        }
    )
}
