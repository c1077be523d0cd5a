/*
 * Checks that ReviveErrorMapper turns gRPC StatusRuntimeExceptions into ReviveError types through
 * map, toReviveError and the mapError extension. A description that starts with a numeric code
 * picks a specific error, whose texts resolve through Robolectric's resources. A description with
 * no code gives UnhandledServerError.
 */
package revive.app.feature.core.data.model.error

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import io.grpc.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import revive.app.R

/** Server failures reach the user as the error their status code names, with its own text. */
@RunWith(RobolectricTestRunner::class)
class ReviveErrorMapperTest {
    @Test
    fun codedStatusMapsToItsErrorAndResolvesItsText() {
        // The status is UNKNOWN, so the error comes from the code at the start of the description,
        // not from the gRPC status.
        val error = ReviveErrorMapper.map(Status.UNKNOWN.withDescription("414: blurry").asRuntimeException())
        assertTrue(error is ReviveError.BadPhotoQualityError)
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals(context.getString(R.string.revive_error_photo_quality_title), error.title.asString(context))
    }

    @Test
    fun swapQuotaAndUncodedFailures() {
        // The code in the description picks the error here too, even with INVALID_ARGUMENT as the
        // status.
        val quota = Status.INVALID_ARGUMENT.withDescription("401: quota").asRuntimeException()
        assertTrue(ReviveErrorMapper.toReviveError(quota) is ReviveError.SwapLimitReachedError)
        val plain = Status.INTERNAL.withDescription("boom").asRuntimeException()
        // "boom" has no leading code, so the mapper falls back to the general server error.
        val error = plain.mapError()
        assertTrue(error is ReviveError.UnhandledServerError)
        // The server's own message is shown as the description.
        assertEquals(plain.message, error.description.asString(ApplicationProvider.getApplicationContext()))
    }
}
