/*
 * Banner title, optional subtitle and background, button text, and an integer list position.
 */
package app.home.banner

data class QuaroliaListBannerSettings(
  val title: String,
  val subtitle: String?,
  val backgroundUrl: String?,
  val buttonText: String,
  val position: Int
)
