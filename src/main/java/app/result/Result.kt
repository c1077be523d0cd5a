package app.result

import app.billing2.BillingException

/**
 * A generic class that holds a value with its loading status.
 */
sealed interface Result<out T> {
	/**
	 * Success always holds a list, so a single value is still wrapped in one.
	 */
	data class Success<out T>(
		val content: List<T>
	) : Result<T>

	data class Error(
		val exception: BillingException,
	) : Result<Nothing>

	object Loading : Result<Nothing>
}
