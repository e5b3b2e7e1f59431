/*
 * Recursive field error tree that flattens its items into one message.
 */
package jp.pelvofen.app.api.common

import kotlinx.serialization.Serializable

@Serializable
class ResponseErrorField(
    val items: List<ResponseErrorItem>,
    val nested: Map<String, ResponseErrorField>,
) {

    val allItems: List<ResponseErrorItem> get() {
        // Own items come first, then each nested field's items recursively, in map order.
        return items
            .plus(nested.values.flatMap { it.allItems }.toList())
    }

    val message: String get() {
        return allItems
            .joinToString(separator = "\n") { it.message }
    }
}
