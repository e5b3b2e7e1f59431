/*
 * Holds the content for an empty-result display. message is the only field that cannot be null.
 */
package jp.pelvofen.app.view.common

class ResultEmpty(
    val iconId: Int? = null,
    val title: String?,
    val message: String,
    val actionIcon: Int? = null,
    val actionMessage: String? = null,
    val action: (() -> Unit)? = null
)
