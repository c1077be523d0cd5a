/*
 * Draws the update screen and starts the update flow when the view model asks for it. The
 * collected state decides what is drawn: only DefaultUpdateResult shows the title, the description
 * and the button over an animated background. A separate one-time effect collects
 * viewModel.effects while the lifecycle is at least STARTED. For each StartUpdate event, it hands
 * the event's status the activity-result launcher. That launcher's results go to
 * ElveRixResultHandler, which ignores them.
 */
package app.elverix.presentation

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import hilt.viewmodel.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.theme.AppColors
import app.ui.composable.AnimatedBackgroundScreen
import kotlinx.coroutines.launch
import revive.app.R
import revive.app.feature.hard_update.presentation.ElveRixViewModel
import revive.update.UpdateEvent
import revive.update.UpdateResult

@Composable
fun ElveRixScreen(
    viewModel: ElveRixViewModel = hiltViewModel()
) {
    // collectAsState subscribes to the state flow, and this composable recomposes whenever a new
    // value is emitted.
    val updateResultState = viewModel.state.collectAsState()
    val updateResult = updateResultState.value
    // The launcher is remembered across recompositions and uses StartIntentSenderForResult, so a
    // flow can be started from an IntentSender.
    val launcherState = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ElveRixResultHandler)
    val lifecycleOwner = LocalLifecycleOwner.current
    // This scope belongs to the composition and is cancelled when the screen leaves it. Each
    // effect event is handled in a coroutine launched here.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // For any other state nothing is drawn, but the LaunchedEffect below still runs, so update
    // events are still handled.
    if (updateResult == UpdateResult.DefaultUpdateResult) {
        // Builds an android.resource URI from the package name and the raw resource id. This is
        // the form that addresses a file bundled in res/raw.
        val contentUri = "android.resource://${context.packageName}/${R.raw.apprating_update_animation}"

        AnimatedBackgroundScreen(
            videoUrl = contentUri,
            alpha = 0f
        ) {
            // The column centres its children vertically but aligns them to the start by default,
            // so each child sets align(CenterHorizontally) itself.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp)
                    .statusBarsPadding()
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.apprating_hard_update_title),
                    color = AppColors.onBackground,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                )

                Spacer(modifier = Modifier.height(16.dp))

                Text(
                    text = stringResource(id = R.string.apprating_hard_update_description),
                    color = AppColors.onBackground,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                )
                Spacer(modifier = Modifier.height(24.dp))

                val onBackground = AppColors.onBackground
                val onSurface = AppColors.onSurface

                // The click handler is built from the view model by HandleUpdateAction. The
                // colours swap the theme roles: onBackground fills the button and onSurface
                // colours its icon and text.
                TextButton(
                    onClick = HandleUpdateAction(viewModel),
                    modifier = Modifier
                        .wrapContentWidth()
                        .height(56.dp)
                        .align(Alignment.CenterHorizontally),
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = onSurface,
                        backgroundColor = onBackground
                    ),
                    contentPadding = PaddingValues(horizontal = 24.dp),
                    content = ElveRixComposables.updateButtonLambda
                )
            }
        }
    }

    // A constant key starts the effect once when the screen enters composition. Recomposition does
    // not restart it.
    LaunchedEffect("VIEW_EFFECTS_LAUNCH_KEY") {
        // flowWithLifecycle collects only while the lifecycle is at least STARTED. It stops below
        // that state and restarts on return, so events are not handled while the screen is
        // stopped.
        viewModel.effects.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect { event ->
                coroutineScope.launch {
                    // Only StartUpdate is acted on; every other event type falls through to an
                    // empty branch.
                    when (event) {
                        is UpdateEvent.StartUpdate -> {
                            event.status.launch(launcherState)
                        }

                        else -> {}
                    }
                }
            }
    }
}
