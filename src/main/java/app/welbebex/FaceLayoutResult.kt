package app.welbebex

import androidx.compose.ui.geometry.Rect

// The result of plotting the image plus the placeholders that are in there.
class FaceLayoutResult(val facePlaceholders: List<FacePlaceholderState>, val imageRect: Rect) {
}
