package ol

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Stores the Firebase installation id on the interceptor once the task completes,
 * or clears it when the task fails.
 */
class AuthTokenListener(
    private val interceptor: GrpcHeaderClientInterceptor // Holds a reference to the interceptor instance
) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            interceptor.installationId = task.result
        } else {
            // A failed fetch clears any earlier id, so later calls go out without a Device-Id
            // header.
            interceptor.installationId = null
        }
    }
}
