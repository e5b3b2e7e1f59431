/*
 * Contract for a prefecture-list row: display title and click action.
 */
package jp.pelvofen.kotlin.view.binder.salon.search.conditions

interface PrefectureItem {
    val title: String
    val onClickListener: () -> Unit
}
