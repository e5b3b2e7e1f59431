/*
 * Common shape of a prefecture-list row: a display title and a click action.
 */
package jp.pelvofen.app.view.salon.search.conditions

interface PrefectureItem {
    val title: String
    val onClickListener: (() -> Unit)
}
