package app.welbebex

import android.net.Uri
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import app.compose.util.RotatedRect
import app.compose.util.RotationGeometry

// State holder for the WelbeBex screen, tracking the image bounds used for plotting the
// placeholders, and managing validations when adding more placeholders or when they move.
@Stable
class WelbebexState(
  allowOverflow: Boolean,
  val imageUri: Uri, val imageOriginalSize: android.util.Size, val maxFaces: Int
) {
  var allowOverflow = allowOverflow
  val placeholderLimit = 5
  val placeholders = mutableStateOf(listOf<FacePlaceholderState>())
  val bounds = mutableStateOf(Rect.Zero)
  val isInteracting = mutableStateOf(false)
  val isUnderLimit = mutableStateOf(false)
  val canAddPlaceholder = mutableStateOf(false)

  // Adds a new placeholder with the correct size, and place it into the bounding rect.
  fun addPlaceholder() {
    val b = bounds.value
    val currentPlaceholders = placeholders.value
    val nextId = (currentPlaceholders.lastOrNull()?.faceId ?: 0) + 1
    // Active size for the placeholder.
    val activeSize = if (b.width < b.height) {
      val s = b.width * 0.10f
      Size(s, s / 0.8679245283018868f)
    } else {
      val s = b.height * 0.10f
      Size(s * 0.8679245283018868f, s)
    }
    val newPlaceholder =
      FacePlaceholderState(faceId = nextId, minSize = activeSize, maxSize = activeSize * 6f)
    // The starting size is 2.5 times the unit size, so 250 x about 288 in that example.
    newPlaceholder.sizeState.value = activeSize * 2.5f
    val center = b.center
    newPlaceholder.offsetState.value = Offset(
      center.x - newPlaceholder.sizeState.value.width / 2f,
      center.y - newPlaceholder.sizeState.value.height / 2f
    )
    // The list is replaced rather than changed in place, so state readers see the new placeholder.
    placeholders.value = currentPlaceholders + newPlaceholder
    updateAddState()
  }

  // Checks whether the rotated target overlaps any other placeholder (bounding box test,
  // then separating axis test).
  fun overlapsExisting(target: FacePlaceholderState): Boolean {
    val targetRect = RotatedRect(target.bounds(), target.rotationState.value)
    for (existing in placeholders.value) {
      // Placeholders are matched by faceId, so any placeholder sharing the target's id is never
      // checked against it.
      if (existing.faceId == target.faceId) continue
      val both = listOf(
        targetRect,
        RotatedRect(existing.bounds(), existing.rotationState.value)
      )
      val (a, b) = both
      val ra = a.rect
      val rb = b.rect
      val da = a.degrees
      val db = b.degrees
      val ca = with(RotationGeometry) { ra.rotatedCorners(da) }
      val cb = with(RotationGeometry) { rb.rotatedCorners(db) }
      // The cheap axis-aligned box check rules out pairs that are far apart before the separating
      // axis test.
      val aORec = !(ca.maxOf { it.y } < cb.minOf { it.y } || ca.minOf { it.y } > cb.maxOf { it.y }
          || ca.maxOf { it.x } < cb.minOf { it.x } || ca.minOf { it.x } > cb.maxOf { it.x })
      if (!aORec) continue
      val axes = listOf(
        ca[1] - ca[0],
        ca[1] - ca[2],
        cb[1] - cb[0],
        cb[1] - cb[2]
      )
      // Any axis whose projections do not overlap proves the shapes are apart. Touching ranges
      // count as overlapping.
      val aORso = axes.all { axis ->
        val ra2 = RotationGeometry.projectionRange(axis, ca)
        val rb2 = RotationGeometry.projectionRange(axis, cb)
        ra2.first <= rb2.second && rb2.first <= ra2.second
      }
      if (aORso) return true
    }
    return false
  }

  // Validation to allow more placeholders creations.
  fun updateAddState() {
    val count = placeholders.value.size
    // allowOverflow lets placeholders go past maxFaces, while isUnderLimit checks the fixed cap of
    // 5 separately.
    canAddPlaceholder.value = count < maxFaces || allowOverflow
    isUnderLimit.value = count < placeholderLimit
  }

  // The most basic validation when interacting with a placeholder, by checking focus
  // and overlapping between placeholders.
  fun updateStatuses(callback: (Boolean, Boolean) -> Unit) {
    val placeholders = placeholders.value
    val hasFocus = placeholders.any { it.visibleState.value }
    val isOverlapping = placeholders.any { overlapsExisting(target = it) }
    placeholders.forEach { placeholder ->
      placeholder.activeState.value = when {
        placeholder.visibleState.value -> if (overlapsExisting(target = placeholder)) {
          OverlapState.Overlapping
        } else {
          OverlapState.Active
        }

        hasFocus -> OverlapState.Inactive
        overlapsExisting(target = placeholder) -> OverlapState.Overlapping
        else -> OverlapState.Active
      }
    }
    callback(hasFocus, isOverlapping)
  }
}
