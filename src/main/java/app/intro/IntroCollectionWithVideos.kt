/*
 * Room relation result pairing one collection row with every intro_video row whose collection_id
 * equals its id.
 */
package app.intro

import androidx.room.Embedded
import androidx.room.Relation

data class IntroCollectionWithVideos(
    @Embedded val collection: IntroCollectionEntity,
    @Relation(parentColumn = "id", entityColumn = "collection_id")
    val videos: List<IntroVideoEntity>,
)
