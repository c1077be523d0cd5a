package app.tasks

import java.util.concurrent.Executor

// Runs each command immediately on the calling thread.
object DirectExecutor : Executor {
    /**
     * Any exception thrown by the command propagates to execute's caller.
     */
    override fun execute(command: Runnable) {
        command.run()
    }
}
