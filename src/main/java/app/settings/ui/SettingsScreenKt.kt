/*
 * Renders the settings screen and carries out the side effects that its view model emits.
 * SettingsScreen collects the model's effect flow while the lifecycle is at least STARTED. It
 * passes each SettingsAction to the local onAction handler, which opens email or URLs, copies to
 * the clipboard, shows snackbars, shows the rate-app bottom sheet, navigates, or relaunches the
 * app. Input from the user goes the other way, as SettingsAction2 events sent through
 * model.sendEvent: subscription results, submitted reviews, URL failures and clear-data
 * confirmations. ClearDataDialog is a confirm-or-cancel dialog that hides itself by clearing a
 * Boolean state owned by its caller.
 */
package app.settings.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import hilt.viewmodel.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.popUpTo
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.launch
import bottomsheet.PushPermissionResult2 as SheetContentState
import revive.app.MainActivity
import revive.app.R
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.settings.ui.vm.SettingsViewModel
import revive.app.feature.subscription.presentation.SubscriptionResult
import revive.app.feature.subscription.presentation.SubscriptionSource
import account.action.SettingsAction
import account.action.SettingsAction2
import app.destinations.HomeScreenDestination
import app.destinations.ProfileScreenDestination
import app.destinations.QuaroliaContentScreenDestination
import app.destinations.SettingsScreenDestination
import app.destinations.SubscriptionScreenDestination
import app.ui.util.rememberMutableState
import app.analytics2.LocalReviveAnalytics
import app.compose.util.ActivityUtils
import app.compose.util.openUrl
import app.zenlabex.RateAppBottomSheetLayout
import app.presentation.base.SurfaceBoxScreen
import snackbar.SnackbarHostState
import ui.text.UiText
import bottomsheet.DialogButton
import bottomsheet.MaterialAlertDialog

@Composable
internal fun SettingsScreen(
  model: SettingsViewModel = hiltViewModel(),
  navigator: DestinationsNavigator,
  subscriptionResultRecipient: ResultRecipient<SubscriptionScreenDestination, SubscriptionResult>
) {

  // Subscribed is reported as true only when navigation returns a value whose didUserSubscribe is
  // true, so a cancelled return sends false.
  subscriptionResultRecipient.onNavResult { result ->
    model.sendEvent(SettingsAction2.OnSubscriptionResult((result is NavResult.Value && result.value.didUserSubscribe)))
  }

  val state = model.state.collectAsState()
  // Set only by the Close action here and handed to SettingsScreenContent; remember keeps the flag
  // across recompositions.
  val showDialog = remember { mutableStateOf(false) }
  val context = LocalContext.current
  // Created once and given to the content as bottomBar, so snackbars shown from onAction go
  // through this host.
  val hostState = remember { SnackbarHostState() }
  val analytics = LocalReviveAnalytics.current
  val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
  // Selects the sheet's panel: OpenHelp sets REVIEW and ShareApp sets SUCCESS before calling
  // show(), so the panel is chosen before the sheet appears.
  val sheetContentState =
    rememberMutableState<SheetContentState>(SheetContentState.REVIEW)
  val modifier = Modifier
    .statusBarsPadding()
    .navigationBarsPadding()

  // Records the rating and text in analytics before forwarding them to the model; it is passed to
  // the sheet as onSubmitReviewClick.
  fun submitReview(rating: Int, content: String) {
    analytics.trackRateAppSubmit(
      source = ReviveAnalytics.PopupSource.SETTINGS,
      rating = rating,
      review = content,
    )
    model.sendEvent(
      SettingsAction2.SubmitReview(
        rate = rating,
        reviewText = content,
      )
    )
  }

  // Nullable, and when it is null CopyAccountId does nothing.
  val activity = ActivityUtils.findActivity(context)

  val scope = rememberCoroutineScope()

  // A suspend lambda because sheetState.show() suspends; actions not listed fall into the empty
  // else branch.
  val onAction: suspend (SettingsAction) -> Unit = { action ->
    when (action) {
      SettingsAction.Close -> {
        showDialog.value = true
      }
      is SettingsAction.ContactSupport -> {
        // ACTION_SENDTO with a mailto: URI restricts the handlers to email apps, addressed to
        // action.email.
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
          data = Uri.parse("mailto:${action.email}")
          putExtra(Intent.EXTRA_SUBJECT, "Support ticket")
        }
        // The intent is started only if some activity resolves it, so with no mail app nothing
        // happens instead of an ActivityNotFoundException.
        if (context.packageManager.resolveActivity(emailIntent, 0) != null) {
          context.startActivity(emailIntent)
        }
      }
      is SettingsAction.CopyAccountId -> {
        activity?.let {
          val clipboard =
            it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
          // The label is empty; only the uuid text goes onto the clipboard.
          val clip = ClipData.newPlainText("", action.uuid)
          clipboard.setPrimaryClip(clip)
          hostState.showSnackbar(
            context.getString(
              R.string.settings_account_id_copied
            )
          )
        }
      }
      SettingsAction.Dismiss -> {
        ActivityUtils.findActivity(context)?.finish()
      }
      SettingsAction.OpenHelp -> {
        sheetContentState.value = SheetContentState.REVIEW
        // show() suspends while the sheet animates open, so the popup-shown event is tracked after
        // that.
        sheetState.show()
        analytics.trackRateAppPopupShown(ReviveAnalytics.PopupSource.SETTINGS)
      }
      SettingsAction.ShareApp -> {
        sheetContentState.value = SheetContentState.SUCCESS
        sheetState.show()
      }
      SettingsAction.RateApp -> {
        navigator.navigate(
          SubscriptionScreenDestination(
            source = SubscriptionSource.Settings2
          )
        )
      }

      is SettingsAction.UrlAction -> {
        // A failure in openUrl is caught and sent to the model as CantOpenUrl with its throwable
        // rather than propagating.
        runCatching {
          context.openUrl(action.url)
        }.onFailure {
          model.sendEvent(SettingsAction2.CantOpenUrl(it))
        }
      }
      SettingsAction.Logout -> {
        // NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh task that replaces the
        // current one; the process then exits with status 0, so no in-memory state carries over.
        val intent = Intent(context, MainActivity::class.java).apply {
          addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        context.startActivity(intent)
        Runtime.getRuntime().exit(0)
      }
      SettingsAction.Retry -> {
        hostState.showSnackbar(
          context.getString(
            R.string.snackbar_text_something_went_wrong
          )
        )
      }
      SettingsAction.Back -> {
        hostState.showSnackbar(context.getString(R.string.error_cant_open_url))
      }
      SettingsAction.Refresh -> {
        navigator.navigate(QuaroliaContentScreenDestination)
      }
      is SettingsAction.NavigateToScreen -> {
        // With popUpFromBackstack true, the "settings_screen" route and everything above it are
        // removed, so going back from the destination skips settings.
        navigator.navigate(action.destination) {
          if (action.popUpFromBackstack) {
            popUpTo("settings_screen") {
              inclusive = true
            }
          }
        }
      }

      SettingsAction.DeleteAccount -> {
        // popBackStack returns false when Home is not on the back stack; in that case Home is
        // navigated to with argument false and settings is popped inclusively.
        if (!navigator.popBackStack(HomeScreenDestination, inclusive = false, saveState = false)) {
          navigator.navigate(HomeScreenDestination(false)) {
            popUpTo(SettingsScreenDestination) { inclusive = true }
          }
        }
      }

      SettingsAction.OpenLicenses -> {
        navigator.navigate(ProfileScreenDestination)
      }

      else -> {}
    }
  }

  // Collect view-effects
  val lifecycleOwner = LocalLifecycleOwner.current
  // The constant key starts this effect once rather than on every recomposition, and
  // flowWithLifecycle pauses collection below STARTED. Each effect is launched in scope so a
  // suspending action such as show() or showSnackbar does not hold up the collector.
  LaunchedEffect("VIEW_EFFECTS_LAUNCH_KEY") {
    model.effects
      .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
      .collect {
        scope.launch {
          onAction(it)
        }
      }
  }

  // Runs once on first composition and sets the SETTINGS feature source on the analytics saved
  // data.
  LaunchedEffect(Unit) {
    analytics.savedData.apply {
      featureSource = ReviveAnalytics.FeatureSource.SETTINGS
    }
  }

  RateAppBottomSheetLayout(
    modifier = modifier,
    sheetState = sheetState,
    dialogState = sheetContentState,
    onSubmitReviewClick = ::submitReview,
  ) {
    // The content receives the bottom padding from SurfaceBoxScreen, and the bottom-bar overlay is
    // built only while model.isBottomBarVisible is true.
    SurfaceBoxScreen(
      toolbar = {},
      content = { bottomPadding ->
        with(SettingsScreenContent(
          uiState = state,
          showDialog = showDialog,
          viewModel = model,
          refresher = navigator,
          bottomBar = hostState,
        )) { invoke(bottomPadding) }
      },
      overlay = if (model.isBottomBarVisible) {
        { with(SettingsBottomBarContent(viewModel = model)) { invoke() } }
      } else {
        // null gives no overlay.
        null
      }
    )
  }

}

@Composable
internal fun ClearDataDialog(
  showDialog: MutableState<Boolean>,
  model: SettingsViewModel
) {
  // Confirm, cancel and outside dismissal all set showDialog to false; only confirm also sends
  // ClearData to the model.
  MaterialAlertDialog(
    title = UiText.StringResource(R.string.settings_clear_data_dialog_title),
    body = UiText.StringResource(R.string.settings_clear_data_dialog_message),
    positiveButton = DialogButton(
      text = R.string.settings_clear_data_dialog_confirm,
      onClick = {
        showDialog.value = false
        model.sendEvent(SettingsAction2.ClearData)
      }
    ),
    negativeButton = DialogButton(
      text = R.string.all_cancel,
      onClick = { showDialog.value = false }
    ),
    onDismissRequest = { showDialog.value = false }
  )
}
