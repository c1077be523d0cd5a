package revive.app

/**
 * Test-only: the JUnit category of the test classes that run the app (the README start and the
 * jobs through the running app). Each runs in a JVM of its own (the pom's surefire executions),
 * as each start of the app is a new process on a device: the SDKs' singletons of one run leak into
 * the next in a shared JVM.
 */
interface RunsTheApp
