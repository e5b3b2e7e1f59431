/*
 * Holds a response string and its params string, both required.
 */
package jp.pelvofen.app.api.common

class NBSessionResponse (
    val response: String,
    val params: String,
) {
}
