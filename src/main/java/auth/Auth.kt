/*
 * Holds one identifier and turns it into gRPC metadata with two ASCII string security headers, the
 * first set to the identifier and the second to an empty value.
 */
package auth

import io.grpc.Metadata

data class Auth(val id1: String) {
	fun buildHeaders(): Metadata {
		val headers = Metadata()
		val marshaller = Metadata.ASCII_STRING_MARSHALLER
		headers.put(Metadata.Key.of(SECURITY_HEADER_1, marshaller), id1)
		headers.put(Metadata.Key.of(SECURITY_HEADER_2, marshaller), "")
		return headers
	}

	companion object {
		private const val SECURITY_HEADER_1 = "Security-1"
		private const val SECURITY_HEADER_2 = "Security-2"
	}
}
