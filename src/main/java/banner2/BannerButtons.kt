/*
 * Two stateless pill-shaped composable buttons, each showing a microphone icon and a
 * caller-supplied title, and each running onClick when tapped. BannerActionButton uses a Material
 * Card to handle the click, the shape and the border. QuaroliaActionButton draws concentric rings
 * instead: three bordered Boxes are nested, each inset inside the previous one, around a filled
 * Row. In both buttons the caller's modifier reaches only the outermost element.
 */
package banner2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import revive.app.R

/**
 * The opt-in is required because Compose Material marks the Card overload that takes onClick as
 * experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BannerActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    title: String
) {
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(20.dp),
        backgroundColor = AppColors.bannerButton,
        border = BorderStroke(1.dp, AppColors.bannerButton)
    ) {
        // The Row aligns its children to the top, so the icon and the text each call
        // align(CenterVertically) to centre themselves.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon has no end padding, so the gap before the text is the text's 4.dp start
            // padding. With no tint given, the icon takes the content colour the Card provides.
            Icon(
                painter = androidx.compose.ui.res.painterResource(id = R.drawable.ic_baseline_mic_24),
                contentDescription = "Microphone icon",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 16.dp, top = 10.dp, end = 0.dp, bottom = 10.dp)
            )
            Text(
                text = title,
                modifier = Modifier.padding(start = 4.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                    .align(
                        Alignment.CenterVertically
                    ),
                color = Color.White,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
                style = MaterialTheme.typography.body1
            )
        }
    }
}

@Composable
fun QuaroliaActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    title: String
) {
    // The outer border and clickable are both on the outermost Box, so the whole ringed area,
    // insets included, reacts to taps. heightIn(37.dp) sets only a minimum height.
    Box(
        modifier = modifier
            .heightIn(37.dp)
            .border(1.dp, AppColors.ringOuter, RoundedCornerShape(37.dp))
            .clickable(onClick = onClick)
    ) {
        // Each nested Box pads 5.dp before drawing its own border, so each ring sits 5.dp inside
        // the previous one with the same corner radius.
        Box(
            modifier = Modifier.padding(5.dp)
                .border(1.dp, AppColors.ringMiddle, RoundedCornerShape(37.dp))
        ) {
            Box(
                modifier = Modifier.padding(5.dp)
                    .border(1.dp, AppColors.ringInner, RoundedCornerShape(37.dp))
            ) {
                // Padding comes before background, so the fill starts 5.dp inside the innermost
                // ring and leaves a visible gap.
                Row(
                    modifier = Modifier
                        .padding(5.dp)
                        .background(AppColors.quaroliaButtonBackground, RoundedCornerShape(37.dp)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = androidx.compose.ui.res.painterResource(id = R.drawable.ic_baseline_mic_24),
                        contentDescription = "Microphone icon",
                        modifier = Modifier
                            .padding(start = 16.dp, top = 10.dp, end = 0.dp, bottom = 10.dp),
                        tint = AppColors.quaroliaButtonContent
                    )
                    // The text shares quaroliaButtonContent with the icon's tint, and its 8.dp
                    // start padding sets the icon-to-text gap.
                    Text(
                        text = title,
                        modifier = Modifier.padding(start = 8.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
                        color = AppColors.quaroliaButtonContent,
                        fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }
    }
}
