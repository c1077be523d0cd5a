/*
 * Draws the onboarding controls inside a Box that stays clear of the system bars. The Box holds an
 * optional skip button, a bottom-aligned column and a bottom bar. The column has a title, a faded
 * subtitle, the main button and the terms and privacy links. Because invoke reads state.value
 * during composition, changes to the view state recompose the screen. Each click handler is an
 * action object built from the view model, plus the context where a URL is opened, so events go to
 * the view model.
 */
package app.onboarding

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import snackbar.SettingsBottomBar
import snackbar.SnackbarHostState
import revive.app.feature.onboarding.presentation.OnboardingViewModel
import onboarding.view.TermsAndPrivacy
import app.feed.OnboardingViewState

// Content of the onboarding screen, drawn on top of the animated background
internal class OnboardingScreenContent(
    private val context: Context,
    private val state: State<OnboardingViewState>,
    private val viewModel: OnboardingViewModel,
    private val bottomContent: SnackbarHostState
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // Both paddings keep the skip button and the bottom bar out from under the status and
        // navigation bars.
        Box(modifier = Modifier.statusBarsPadding().systemBarsPadding()) {
            // Only isSkipEnabled is read here; when it turns false, the button is removed on the
            // next recomposition.
            if (state.value.isSkipEnabled) {
                SkipButton(
                    Modifier.padding(8.dp).align(Alignment.TopEnd),
                    DispatchEventAction(viewModel)
                )
            }
            Column(modifier = Modifier.fillMaxWidth()) {
                // The weighted spacer takes all free height, so the texts and buttons below sit
                // against the bottom of the column.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = stringResource(2131952147),
                    modifier = Modifier.padding(horizontal = 16.dp).align(Alignment.CenterHorizontally),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h4.copy(fontSize = 28.sp)
                )
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = stringResource(2131952144),
                    modifier = Modifier.align(Alignment.CenterHorizontally).alpha(0.5f),
                    style = MaterialTheme.typography.subtitle1
                )
                Spacer(modifier = Modifier.size(24.dp))
                // The button has a fixed height of 56 dp and fills the width left after 48 dp of
                // padding on each side; its label comes from a shared composable lambda.
                Button(
                    onClick = DispatchSkipAction(viewModel),
                    modifier = Modifier
                        .padding(horizontal = 48.dp)
                        .height(56.dp)
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                    content = OnboardingScreenComposables.playButtonLambda
                )
                Spacer(modifier = Modifier.size(24.dp))
                // TermsAndPrivacy gets two separate URL callbacks, and both are built from the
                // same view model and context.
                TermsAndPrivacy(
                    OpenUrlWithStartEvent(viewModel, context),
                    Modifier.padding(horizontal = 48.dp).align(Alignment.CenterHorizontally),
                    OpenUrlWithEvent(viewModel, context)
                )
                Spacer(modifier = Modifier.size(16.dp))
            }
            // The bar is declared after the Column in the same Box, so it is drawn over the column
            // at the bottom center.
            SettingsBottomBar(bottomContent, Modifier.align(Alignment.BottomCenter))
        }
    }
}
