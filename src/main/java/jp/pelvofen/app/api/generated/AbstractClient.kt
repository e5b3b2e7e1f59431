/*
 * Exposes the response headers a client received, keyed by header name.
 */
package jp.pelvofen.app.api.generated

interface AbstractClient {

    val responseHeaders: Map<String, List<String>>
}
