/*
 * Orders saved clips newest first: o2 and o1 are passed reversed into compareValues.
 */
package app.profile.repository

import revive.app.feature.profile.domain.model.SavedClip

internal class SavedClipDateComparator : Comparator<SavedClip> {
    override fun compare(o1: SavedClip, o2: SavedClip): Int {
        return compareValues(o2.createdAt, o1.createdAt)
    }
}
