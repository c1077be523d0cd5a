/*
 * Renders RateAppBottomSheetLayout in a Robolectric ComponentActivity with the sheet already
 * expanded and the dialog state set to REVIEW. It checks that Submit stays disabled until a star
 * is chosen, then records exactly what the submit callback receives.
 */
package app.zenlabex

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import bottomsheet.PushPermissionResult2
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Job 28: the rate-app sheet sends a rating only once a star is chosen. */
@OptIn(ExperimentalMaterialApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RateAppBottomSheetTest {

    /**
     * The activity sets its own content, so an empty compose rule is used only to find and drive
     * nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun submitWaitsForAStarThenSendsTheRating() {
        // Each submit is recorded as a rating and text pair.
        val submitted = mutableListOf<Pair<Int, String>>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // Starting Expanded lays the sheet's nodes out at once, so they can be found without
            // opening it. The trailing close lambda does nothing.
            RateAppBottomSheetLayout(
                sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Expanded),
                dialogState = mutableStateOf(PushPermissionResult2.REVIEW),
                onSubmitReviewClick = { rating, text -> submitted += rating to text },
            ) {}
        }

        compose.onNodeWithText("Submit").assertIsNotEnabled()
        // Index 3 is the fourth star, so the rating is expected to be 4.
        compose.onAllNodesWithContentDescription("star")[3].performClick()
        compose.onNodeWithText("Submit").assertIsEnabled().performClick()

        // One submission is recorded, with rating 4 and empty text because nothing was typed.
        assertEquals(listOf(4 to ""), submitted)
    }
}
