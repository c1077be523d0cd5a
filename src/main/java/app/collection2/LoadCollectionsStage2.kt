/*
 * Stage two only delegates to warmupIfNeeded, passing the possibly null collectionId through
 * unchanged.
 */
package app.collection2

internal suspend fun CollectionRepositoryImpl.loadCollectionsStage2(
	collectionId: String?,
) {
	warmupIfNeeded(collectionId)
}
