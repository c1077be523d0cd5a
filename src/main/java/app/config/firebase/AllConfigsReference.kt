package app.config.firebase

class AllConfigsReference(
  private val remoteConfig: w7.e
) {

  /**
   * Read on each access and never cached, so values track remoteConfig.
   */
  val all: Map<String, w7.g_2> get() {
    return remoteConfig.b()
  }
}
