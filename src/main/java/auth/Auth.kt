package auth

import w9.p0_2

data class Auth(val id1: String) {
	/**
	 * Builds a new header set on every call, with `id1` under `Security-1`.
	 */
	fun buildHeaders(): p0_2 {
		val headers = p0_2()
		val marshaller = p0_2.d
		headers.g(p0_2.b_2<String>(SECURITY_HEADER_1, marshaller), id1)
		headers.g(p0_2.b_2<String>(SECURITY_HEADER_2, marshaller), "")
		return headers
	}

	companion object {
		private const val SECURITY_HEADER_1 = "Security-1"
		private const val SECURITY_HEADER_2 = "Security-2"
	}
}
