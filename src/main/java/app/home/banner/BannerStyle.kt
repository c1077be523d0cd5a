/*
 * Two banner styles, Banner and Regular, carrying no extra data.
 */
package app.home.banner

enum class BannerStyle { Banner, Regular }
