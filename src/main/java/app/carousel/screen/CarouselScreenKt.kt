/*
 * Hosts the carousel screen in a card with rounded top corners and connects it to
 * CarouselViewModel. Results from the camera screen, the subscription screen and the system
 * content picker become ImagePickerAction events sent to the model. On first composition it
 * reports the screen width in pixels. It then collects the model's one-shot effects while the
 * lifecycle is at least STARTED, and turns each effect into navigation or a picker launch.
 */
package app.carousel.screen

import android.content.ActivityNotFoundException
import android.content.res.Configuration
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import hilt.viewmodel.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.ramcosta.composedestinations.result.NavResult
import app.destinations.CameraDestination
import app.destinations.ImageProcessingScreenDestination
import app.destinations.SubscriptionScreenDestination
import app.state.collection.ScreenEvent as CarouselScreenEvent
import app.state.collection.ImagePickerAction
import app.theme.AppColors
import app.ui.composable.BaseScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import media.source.PhotoSource
import navigation.AppNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import revive.app.feature.carousel.presentation.CarouselViewModel
import revive.app.feature.gallery.presentation.GalleryViewModel
import revive.app.feature.subscription.presentation.SubscriptionResult

@Composable
fun CarouselScreen(
    navigator: AppNavigator,
    cameraResultRecipient: ResultRecipient<CameraDestination, Uri>,
    subscribeResultRecipient: ResultRecipient<SubscriptionScreenDestination, SubscriptionResult>,
    model: CarouselViewModel = hiltViewModel(),
    galleryModel: GalleryViewModel = hiltViewModel(),
) {
    // Configuration and density are read here during composition because the LaunchedEffect body
    // below is not composable and cannot read CompositionLocals itself.
    val configuration: Configuration = LocalConfiguration.current
    val density = LocalDensity.current
    // The State object is passed on without being read here, so the reads of its value happen
    // inside the card content.
    val screenState = model.state.collectAsState()

    BaseScreen {
        Card(
            modifier = Modifier
                .statusBarsPadding()
                .clipToBounds(),
            shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            backgroundColor = AppColors.cardBackground,
            contentColor = AppColors.cardContent,
            border = null,
            elevation = 0.dp
        ) {
            // CarouselScreenLambda returns a composable lambda, and the trailing () invokes it at
            // once inside the card.
            CarouselScreenLambda(
                screenState,
                model,
                galleryModel
            )()
        }
    }

    // Only a delivered Uri is forwarded, tagged with PhotoSource.PHOTOS; a cancelled camera result
    // sends nothing to the model.
    cameraResultRecipient.onNavResult { uri ->
        if (uri is NavResult.Value<Uri>) {
            model.sendEvent(
                ImagePickerAction.ImageSourceEvent.ImageUriSelectedEvent(
                    uri.value,
                    PhotoSource.PHOTOS
                )
            )
        }
    }

    // A cancelled subscription screen or a missing value counts as not subscribed, so a close
    // event is sent for every result.
    subscribeResultRecipient.onNavResult { result ->
        val didUserSubscribe = (result as? NavResult.Value<SubscriptionResult>)?.value
            ?.didUserSubscribe
            ?: false
        model.sendEvent(ImagePickerAction.SubscriptionScreenCloseEvent(didUserSubscribe))
    }

    // GetContent returns null when the user leaves the picker without choosing an image; that case
    // sends SubscribeClickEvent instead of an image event.
    val singleGetContentLauncher: ManagedActivityResultLauncher<String, Uri?> =
        rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uriResult ->
            if (uriResult != null) {
                model.sendEvent(
                    ImagePickerAction.ImageSourceEvent.ImageUriSelectedEvent(
                        uriResult,
                        PhotoSource.NATIVE_GALLERY
                    )
                )
            } else {
                model.sendEvent(ImagePickerAction.SubscribeClickEvent)
            }
        }

    // Keyed on Unit, so it runs once each time the screen enters composition. For example, 411 dp
    // at density 2.625 gives 1078.875 px, which toInt truncates to 1078.
    LaunchedEffect(Unit) {
        val width = with(density) { configuration.screenWidthDp.dp.toPx().toInt() }
        model.sendEvent(ImagePickerAction.EnterScreenEvent(width))
    }

    val owner: LifecycleOwner = LocalLifecycleOwner.current
    // Each effect is handled in its own child coroutine of this scope, so the collector is not
    // held while one effect is handled.
    val coroutineScope: CoroutineScope = rememberCoroutineScope()

    // The constant key starts this collector only once. flowWithLifecycle stops collecting when
    // the lifecycle drops below STARTED and resumes when it returns, so no effects are handled
    // while the screen is in the background.
    LaunchedEffect("VIEW_EFFECTS_LAUNCH_KEY") {
        model.effects.flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED).collect { event ->
            coroutineScope.launch {
                when (event) {
                    CarouselScreenEvent.ReloadEvent -> {
                        // A ReloadEvent pops this screen off the back stack.
                        navigator.navigateUp()
                    }
                    CarouselScreenEvent.CloseEvent -> {
                        try {
                            singleGetContentLauncher.launch("image/*")
                        } catch (e: ActivityNotFoundException) {
                            model.sendEvent(ImagePickerAction.CantChooseImageEvent(e))
                        }
                    }
                    CarouselScreenEvent.ShowInfoEvent -> {
                        // ShowInfoEvent opens the camera screen, whose Uri result arrives through
                        // cameraResultRecipient above.
                        navigator.navigate(CameraDestination)
                    }
                    is CarouselScreenEvent.DisplayPaywallEvent -> {
                        navigator.navigate(
                            SubscriptionScreenDestination(event.source)
                        )
                    }
                    is CarouselScreenEvent.OpenPreviewScreenEvent -> {
                        navigator.navigate(
                            ImageProcessingScreenDestination(event.arguments)
                        )
                    }
                    else -> {
                        /* Skipped event */
                    }
                }
            }
        }
    }
}
