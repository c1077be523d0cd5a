package app.transformation

/**
 * Video transformations done on the backend, such as joining an intro to a result.
 */
interface TransformationDataSource
