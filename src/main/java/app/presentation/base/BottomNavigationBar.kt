/*
 * Draws a bottom navigation bar: a box of height BottomBarHeight holding a 64 dp rounded
 * background strip along its bottom and a row of four tab items, with a circular action button
 * placed between the second and third. Tapping a tab reports a page name to analytics and then
 * passes the tab to the caller. The circular button calls its own callback without analytics. The
 * bar keeps no selection state: the caller passes the selected tab in and updates it from the
 * click callback.
 */
package app.presentation.base

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.analytics2.LocalReviveAnalytics
import app.theme.AppColors
import image.AppIcon
import revive.app.R

@Composable
fun BottomNavigationBar(
    onMenuItemClick: (Tab) -> Unit,
    onZenreVelClick: () -> Unit,
    selectedMenuItem: Tab,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppColors.background
) {
    // Remembered so the same tab list is kept across recompositions rather than rebuilt each time.
    val menuItems = remember {
        listOf<Tab>(
            Tab.HomeTab,
            Tab.SearchTab,
            Tab.FavoritesTab,
            Tab.ProfileTab
        )
    }

    val analytics = LocalReviveAnalytics.current
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(BottomBarHeight)
    ) {
        // The strip is 64 dp inside a 72 dp box, so the top 8 dp stays transparent and the 72 dp
        // circular button rises above the strip.
        Box(
            Modifier.align(Alignment.BottomCenter)
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(
                        topStart = 32.dp,
                        topEnd = 32.dp
                    )
                )
                .fillMaxWidth()
                .height(64.dp)
        )
        // With four tabs plus the button, SpaceAround spreads five children evenly across the full
        // width.
        Row(
            modifier = Modifier
                .fillMaxSize().clipToBounds()
                .align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Index 2 is FavoritesTab, so the button is emitted just before it, giving Home,
            // Search, button, Favorites, Profile.
            menuItems.forEachIndexed { index, item ->
                // The lip sync button sits in the middle of the bar
                if (index == 2) ZenreVelFAB {
                    onZenreVelClick.invoke()
                }
                // Selection is matched by label, so two tabs sharing a label would both appear
                // selected.
                val isSelected = selectedMenuItem.label == item.label
                BottomNavigationItem(
                    icon = {
                        Icon(
                            painter = painterResource(id = item.iconRes),
                            contentDescription = item.label
                        )
                    },
                    selected = isSelected,
                    onClick = {
                        val page = when (item) {
                            // This when has no else branch, so it compiles only while it covers
                            // every Tab; a new Tab needs its own page name here. Analytics is sent
                            // before the caller's callback runs.
                            Tab.HomeTab -> "home"
                            Tab.SearchTab -> "search"
                            Tab.FavoritesTab -> "favorite"
                            Tab.ProfileTab -> "profile"
                        }
                        analytics.trackCategoryPageOpen(page)
                        onMenuItemClick(item)
                    },
                    selectedContentColor = AppColors.onPrimary,
                    unselectedContentColor = AppColors.inactive,
                    alwaysShowLabel = false,
                )
            }
        }
    }

}

@Composable
fun ZenreVelFAB(
    onZenreVelClick: () -> Unit,
) {
    // The zIndex draws the button above its row siblings, and clipping before clickable keeps the
    // touch ripple inside the circle.
    Box(
        modifier = Modifier
            .size(Dp(72f))
            .zIndex(2f)
            .clip(CircleShape)
            .clickable {
                onZenreVelClick()
            },
        contentAlignment = Alignment.Center
    ) {
        AppIcon(
            resId = R.drawable.royal_path,
            contentDescription = "ZenreVel button",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // The empty description leaves this tint-colored wand icon out of accessibility; the image
        // below it carries the button's description.
        Icon(
            painter = painterResource(R.drawable.ic_wand_arrow),
            contentDescription = "",
            tint = AppColors.onPrimary,
        )
    }

}

/**
 * Used as the outer box height, and equal to the 72 dp size of the circular button.
 */
val BottomBarHeight = 72.dp
