package app.collection2

internal fun loadCollectionsStage5(
	collections1: List<CollectionModel>,
	collections2: List<CollectionModel>,
): List<CollectionModel> {
	// Every item of collections1 comes before collections2; duplicates are kept.
	return collections1 + collections2
}
