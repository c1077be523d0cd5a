package app.data.rpc

import android.content.Context
import android.content.pm.PackageManager

fun Context.getSemanticVersion(): String = try {
  val versionName: String = packageManager
    .getPackageInfo(packageName, 0)
    .versionName!!
  Regex("[^.]*.[^.]*.[^.]*").find(versionName)?.value ?: ""
} catch (e: PackageManager.NameNotFoundException) {
  // If we can't find the package info we'll return an empty string
  ""
}
