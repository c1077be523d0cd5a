/*
 * Sends a media file or a motion deeplink to the destination chosen by a menu item type: the
 * system chooser, media save, three apps addressed by package, Facebook stories, or the clipboard.
 * share is the only public entry point. It dispatches on the item, and any failure is logged and
 * rethrown as a SharingException or one of its subtypes. The file helpers build intents carrying a
 * content URI from MediaFileUris.provider, grant read permission on it, and add NEW_TASK so they
 * can be started from a non-Activity context.
 */
package app.share

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import app.coroutines.AppDispatchers
import app.deeplink.DeeplinkManager
import revive.app.R
import kotlinx.coroutines.withContext
import media.MediaFileUris
import media.MediaSaver
import revive.app.feature.home.domain.model.FeedCollectionItem
import revive.app.share.exception.AppAbsentException
import revive.app.share.exception.SaveResultException
import revive.app.share.exception.SharingException
import logging.Logger
import ui.resources.AboutItem
import ui.resources.HelpItem
import ui.resources.IconTextItem
import ui.resources.LogoutItem
import ui.resources.PrivacyItem
import ui.resources.ProfileItem
import ui.resources.SettingsItem
import ui.resources.TermsItem
import java.io.File

class Sharer(
    private val context: Context,
    private val saveFileTask: MediaSaver,
    private val deeplinkManager: DeeplinkManager,
    private val appDispatchers: AppDispatchers
) {

    /**
     * The deeplink is built by DeeplinkManager and placed on the clipboard as plain text with an
     * empty label. share calls this on the io dispatcher.
     */
    private suspend fun copyDeeplink(motion: FeedCollectionItem.Motion) {
        val deeplink = deeplinkManager.createMotionDeeplink(motion = motion)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(/* label = */ "", deeplink)
        clipboard.setPrimaryClip(clip)
    }


    /**
     * The MIME type comes from the content resolver for the URI. The chooser is a separate intent,
     * so it needs its own NEW_TASK flag.
     */
    private fun shareWithChooser(file: File) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        val fileUri = MediaFileUris.provider.uriFor(context, file)
        shareIntent.setType(context.contentResolver.getType(fileUri))
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
        shareIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        val chooser = Intent.createChooser(shareIntent, context.getString(R.string.app_name))
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }

    @Throws(SharingException::class)
    suspend fun share(
        target: IconTextItem,
        file: File,
        motion: FeedCollectionItem.Motion?
    ) {
        try {
            when (target) {
                is TermsItem -> {
                    shareWithChooser(file)
                }

                is HelpItem -> {
                    saveFileTask.save(file)
                }

                is ProfileItem -> {
                    shareToPackage(file, "com.instagram.android")
                }

                is SettingsItem -> {
                    shareToPackage(file, "com.zhiliaoapp.musically")
                }

                is AboutItem -> {
                    shareToPackage(file, "com.whatsapp")
                }

                is LogoutItem -> {
                    shareToFacebookStories(file)
                }

                is PrivacyItem -> {
                    // With a null motion this branch does nothing and raises no error.
                    withContext(appDispatchers.io) {
                        if (motion != null) {
                            copyDeeplink(motion = motion)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.e(e, "error in share")
            // A display name exists only for the three package targets and LogoutItem. Every other
            // item gets null.
            val appName = when (target) {
                is AboutItem -> "Whatsapp"
                is ProfileItem -> "Instagram"
                is SettingsItem -> "Tik Tok"
                is LogoutItem -> "Facebook"
                else -> null
            }
            when {
                (target is AboutItem || target is SettingsItem || target is ProfileItem) && e is ActivityNotFoundException -> {
                    // Only ActivityNotFoundException from the Whatsapp, Tik Tok or Instagram
                    // targets reaches here, and those always have a name, so checkNotNull passes.
                    throw AppAbsentException(
                        appName = checkNotNull(appName) { "no app name for $target" },
                        action = target
                    )
                }

                // Any failure while saving maps to SaveResultException, whatever the cause.
                target is HelpItem -> {
                    throw SaveResultException()
                }

                else -> {
                    // This includes LogoutItem, whose missing-handler error is not treated as an
                    // absent app.
                    throw SharingException(action = target)
                }
            }
        }
    }

    /**
     * A missing target app is detected up front with resolveActivity and surfaced as
     * ActivityNotFoundException, which share turns into AppAbsentException.
     */
    private fun shareToPackage(file: File, packageName: String) {
        val providerId = MediaFileUris.provider
        val shareIntent = Intent(Intent.ACTION_SEND)
        val fileUri = providerId.uriFor(context, file)
        shareIntent.setType(context.contentResolver.getType(fileUri))
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
        shareIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        // Restricting the intent to one package means only that app can receive it.
        shareIntent.setPackage(packageName)
        if (context.packageManager.resolveActivity(shareIntent, 0) != null) {
            context.startActivity(shareIntent)
        } else {
            throw ActivityNotFoundException("can't share to app with package: $packageName")
        }
    }

    /**
     * Unlike the package shares, the URI is set as intent data instead of EXTRA_STREAM, and the
     * app id from resources is attached as an extra.
     */
    private fun shareToFacebookStories(file: File) {
        val fbApplicationId = context.getString(R.string.FACEBOOK_APP_ID)
        val providerId = MediaFileUris.provider
        val fileUri = providerId.uriFor(context, file)
        val mime = context.contentResolver.getType(fileUri)
        val storiesIntent = Intent("com.facebook.stories.ADD_TO_STORY")
        storiesIntent.setDataAndType(fileUri, mime)
        storiesIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        storiesIntent.putExtra("com.facebook.platform.extra.APPLICATION_ID", fbApplicationId)
        // If no activity handles the stories action, this throws ActivityNotFoundException, which
        // share rethrows as a generic SharingException.
        if (context.packageManager.resolveActivity(storiesIntent, 0) != null) {
            context.startActivity(storiesIntent)
        } else {
            throw ActivityNotFoundException("can't share to app with package: com.facebook.stories.ADD_TO_STORY")
        }
    }
}
