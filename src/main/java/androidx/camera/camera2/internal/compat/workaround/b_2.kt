/*
 * Adapts one captured object, d, to five callback interfaces: each override casts d to the type it
 * needs and forwards to it, and c only picks the branch taken in invoke(). The caller must pair d
 * with the interface this object is handed to, because a mismatched d fails with
 * ClassCastException only when the callback fires.
 */
package androidx.camera.camera2.internal.compat.workaround

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.mediacodec.d
import com.google.android.exoplayer2.n_2
import com.google.android.exoplayer2.source.l_2
import com.google.android.exoplayer2.w_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import app.config.firebase.FirebaseConfigSource
import drm.DrmEventListener
import logging.Logger
import playback.PlayerStateSnapshot
import util.ListenerRegistry

// Shared callback holder; [c] selects the behaviour of invoke()
class b_2(
    @JvmField val d: Any?,
    @JvmField val c: Int
) : CallbackToFutureAdapter.Resolver<Any?>, ListenerRegistry.Callback<Any?>, MediaCodecUtil.e<Any?>, l_2.a<Any?>, Continuation<Any?, Any?> {

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return WaitForRepeatingRequestStart.a(d as WaitForRepeatingRequestStart, completer)
    }

    /**
     * Returns 1 only when codec.b equals f.m or MediaCodecUtil.b(f), and codec.c(f, false) is also
     * true. Because && binds tighter than ||, a false c gives 0 even when b matches.
     */
    override fun getScore(format: Any?): Int {
        val f = d as n_2
        val codec = format as d
        return if (codec.b != f.m && codec.b != MediaCodecUtil.b(f) || !codec.c(f, false)) {
            0
        } else {
            1
        }
    }

    /**
     * The finished task is not read; the continuation's result is whatever remoteConfig.a()
     * returns after the log line.
     */
    override fun then(task: Task<Any?>): Any? {
        val source = d as FirebaseConfigSource
        Logger.shared.log("fetchAndActivate")
        return source.remoteConfig.a()
    }

    override fun invoke(obj: Any?) {
        // A c of 1 passes the snapshot's payload to the w_2.c listener; every other value, not
        // just 0, treats obj as a DrmEventListener.
        when (c) {
            1 -> {
                val snapshot = d as PlayerStateSnapshot
                val listener = obj as w_2.c
                listener.Z(snapshot.payload)
            }
            else -> (obj as DrmEventListener).onDrmKeysLoaded()
        }
    }
}
