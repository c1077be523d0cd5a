/*
 * Supplies images to Braze through Coil in two ways. Bitmap requests for in-app messages and push
 * notifications are loaded synchronously and returned to the caller. Card and in-app message views
 * instead get an asynchronous request that Coil delivers straight into the given ImageView. Both
 * paths use the Coil image loader obtained for the passed context and send only the URL to Coil.
 */
package app.image2

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.request.ImageRequest
import com.braze.enums.BrazeViewBounds
import com.braze.images.IBrazeImageLoader
import com.braze.models.cards.Card
import com.braze.models.inappmessage.IInAppMessage
import com.braze.support.BrazeLogger
import kotlinx.coroutines.runBlocking
import logging.Logger

class CoilImageLoader : IBrazeImageLoader {

  override fun setOffline(isOffline: Boolean) {}

  override fun getInAppMessageBitmapFromUrl(
    context: Context,
    inAppMessage: IInAppMessage,
    imageUrl: String,
    imageStyle: BrazeViewBounds?
  ): Bitmap? {
    return loadBitmap(context, imageUrl, imageStyle)
  }

  override fun getPushBitmapFromUrl(
    context: Context,
    bundle: Bundle?,
    imageUrl: String,
    imageStyle: BrazeViewBounds?
  ): Bitmap? {
    return loadBitmap(context, imageUrl, imageStyle)
  }

  /**
   * Returns null rather than throwing. Any exception from building or running the request is
   * caught, logged to both the app logger and BrazeLogger, and swallowed. A successful result that
   * has no drawable also yields null.
   */
  private fun loadBitmap(context: Context, imageUrl: String, imageStyle: BrazeViewBounds?): Bitmap? {
    return runCatching {
      val imageLoader = Coil.imageLoader(context)
      val request = ImageRequest.Builder(context)
        .data(imageUrl)
        .build()
      // Blocks the calling thread until the image has been loaded.
      val bitmap = runBlocking { imageLoader.execute(request) }.drawable?.toBitmap()

      bitmap
    }.getOrElse {
      Logger.d(it)
      BrazeLogger.e(TAG, "Could not load bitmap", it)

      null
    }
  }

  override fun renderUrlIntoCardView(
    context: Context,
    card: Card,
    imageUrl: String,
    imageView: ImageView,
    imageStyle: BrazeViewBounds?
  ) {
    loadIntoImageView(context, imageUrl, imageView)
  }

  override fun renderUrlIntoInAppMessageView(
    context: Context,
    inAppMessage: IInAppMessage,
    imageUrl: String,
    imageView: ImageView,
    imageStyle: BrazeViewBounds?
  ) {
    loadIntoImageView(context, imageUrl, imageView)
  }

  companion object {
    private const val TAG = "yk.a"

    /**
     * Unlike loadBitmap, this does not block: enqueue returns at once, and Coil sets the loaded
     * image on imageView, which is the request's target. Failures are neither caught nor logged
     * here.
     */
    private fun loadIntoImageView(context: Context, imageUrl: String, imageView: ImageView) {
      val imageLoader = Coil.imageLoader(context)
      val request = ImageRequest.Builder(imageView.context)
        .data(imageUrl)
        .target(imageView)
        .build()

      imageLoader.enqueue(request)
    }
  }
}
