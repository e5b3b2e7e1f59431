package jp.pelvofen.app.api.common

import kotlinx.serialization.Serializable

@Serializable
class ResponseErrorField(
    val items: List<ResponseErrorItem>,
    val nested: Map<String, ResponseErrorField>,
) {

    /**
     * Own items come first, then each nested field's items, recursively, in map iteration order.
     * For items [a] and nested {x: [b], y: [c]}, this returns [a, b, c].
     */
    fun getAllItems(): List<ResponseErrorItem> {
        return items
            .plus(nested.values.flatMap { it.getAllItems() }.toList())
    }

    fun getMessage(): String {
        // With no items anywhere, this returns an empty string.
        return getAllItems()
            .joinToString(separator = "\n") { it.message }
    }
}
