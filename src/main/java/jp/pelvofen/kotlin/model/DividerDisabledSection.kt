/*
 * A Section built from a title, with the description defaulting to empty.
 */
package jp.pelvofen.kotlin.model

open class DividerDisabledSection(
    title: String,
    description: String = ""
) : Section(
    title = title,
    description = description
)
