/*
 * Serializable error entry: an optional code plus a required message.
 */
package jp.pelvofen.app.api.common

import kotlinx.serialization.Serializable

@Serializable
class ResponseErrorItem(
    val code: String?,
    val message: String,
) {
}
