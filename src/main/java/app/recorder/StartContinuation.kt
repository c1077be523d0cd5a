/*
 * Runs the recorder's read loop, suspending until that loop returns.
 */
package app.recorder

class StartContinuation(private val recorder: AudioRecorder) {
  suspend operator fun invoke() {
    recorder.run()
  }
}
