/*
 * Base item for the count-and-button header, carrying only the count that the header shows.
 */
package jp.pelvofen.app.view.common

open class CountAndButtonHolderItem(
    val count: Int
)
