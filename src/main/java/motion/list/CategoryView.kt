/*
 * Draws one category section: a header row with the title, optional badges and a see-all link,
 * above a MotionListView of the category's items. The shared ExoPlayer and selected item pass
 * straight into the list, as do the cover and preconfigured-intro callbacks. Motion actions are
 * wrapped so the caller also learns which category sent them. ProLabelAnimated loops a Lottie
 * animation, and SeeAllLabel is a RowScope extension so it can center itself vertically inside the
 * header row.
 */
package motion.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import app.home.category.Category
import app.theme.AppColors
import app.ui.views.CollectionItemEvent
import app.ui.views.NewLabelAnimated
import com.google.android.exoplayer2.ExoPlayer
import revive.app.R
import revive.app.feature.home.domain.model.FeedAction
import revive.app.feature.home.domain.model.FeedCollectionItem

@Composable
fun CategoryView(
    modifier: Modifier = Modifier,
    category: Category,
    exoPlayer: ExoPlayer,
    selectedItem: FeedCollectionItem?,
    onMotionAction: (Category, FeedAction) -> Unit,
    onCoverClick: (FeedCollectionItem.Cover) -> Unit,
    onIntroPreconfiguredAction: (CollectionItemEvent) -> Unit,
    onSeeAllClick: (Category) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        // The caller's modifier applies only to this header row, not to the column or the list
        // below it.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                category.title,
                modifier = Modifier.align(Alignment.CenterVertically),
                style = MaterialTheme.typography.h5,
                fontWeight = FontWeight.Bold,
            )

            // The spacer and start padding together leave 4dp before the 8dp dot, which is pushed
            // 4dp down from the row's top alignment.
            if (category.hasNew) {
                Spacer(Modifier.width(2.dp))
                Box(
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .size(8.dp)
                        .offset(y = 4.dp)
                        .background(AppColors.newIndicator, CircleShape)
                )
            }

            // Pro and new-feature labels are independent and can both show; each is 32 by 18dp
            // with 4dp top padding so it lines up with the dot.
            if (category.isPro) {
                ProLabelAnimated(Modifier.padding(top = 4.dp).size(width = 32.dp, height = 18.dp))
            }

            if (category.isNewFeature) {
                NewLabelAnimated(Modifier.padding(top = 4.dp, start = 2.dp).size(width = 32.dp, height = 18.dp))
            }

            // The weighted spacer takes all leftover width, pushing the see-all link to the row's
            // end; without it the link would sit right after the badges.
            Spacer(Modifier.weight(1f))

            if (category.withSeeAll) {
                SeeAllLabel(category, onSeeAllClick)
            }
        }

        // fillMaxSize after fillMaxWidth also makes the list fill the remaining height of the
        // column.
        MotionListView(
            modifier = Modifier
                .fillMaxWidth().fillMaxSize(),
            item = selectedItem,
            items = category.items,
            exoPlayer = exoPlayer,
            onAction = { onMotionAction.invoke(category, it) },
            onIntroPreconfiguredAction = onIntroPreconfiguredAction,
            onCoverClick = onCoverClick
        )
    }
}

@Composable
fun ProLabelAnimated(modifier: Modifier = Modifier) {
    // The composition is loaded from the raw resource and remembered across recompositions.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.anim_pro)
    )
    // Loops the animation practically forever
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = Int.MAX_VALUE
    )

    // Progress is passed as a lambda so the animated value is read when drawing rather than on
    // each recomposition.
    LottieAnimation(composition, { progress }, modifier = modifier)
}

@Composable
fun RowScope.SeeAllLabel(category: Category, onSeeAllClick: (Category) -> Unit) {
    // Only the text itself is clickable, and the tap reports the whole category back to the
    // caller.
    Text(
        text = stringResource(id = R.string.see_all),
        modifier = Modifier
            .align(Alignment.CenterVertically)
            .clickable { onSeeAllClick.invoke(category) },
        style = MaterialTheme.typography.body1,
        color = AppColors.seeAllText
    )
}
