/*
 * Exception that carries an HTTP status code and response body; its message joins them with a
 * space, for example "404 missing".
 */
package video.reface.app.data.util.okhttp

class HttpException(code: Int, body: String) : Exception("$code $body")
