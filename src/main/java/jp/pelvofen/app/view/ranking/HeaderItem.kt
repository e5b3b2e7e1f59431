/*
 * Holds the two texts shown by a ranking header row.
 */
package jp.pelvofen.app.view.ranking

class HeaderItem(
    val leftMessage: String,
    val rightMessage: String
)
