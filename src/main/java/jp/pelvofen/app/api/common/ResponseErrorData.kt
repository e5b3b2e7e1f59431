/*
 * Serializable error pairing a category with a tree of field errors.
 */
package jp.pelvofen.app.api.common

import kotlinx.serialization.Serializable

@Serializable
class ResponseErrorData(
    val category: ResponseCategory,
    val field: ResponseErrorField,
) {
}
