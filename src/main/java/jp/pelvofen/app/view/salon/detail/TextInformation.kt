/*
 * Data for one text row: a title, a body, an optional icon and flags for styling.
 */
package jp.pelvofen.app.view.salon.detail

class TextInformation(
    val title: String,
    val text: String,
    val iconId: Int? = null,
    val highlightEnabled: Boolean = false,
    val urlLinkEnabled: Boolean = false
)
