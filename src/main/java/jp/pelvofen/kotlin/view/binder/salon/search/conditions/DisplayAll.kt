/*
 * Data for a row: an icon resource, a title, and the action a click runs.
 */
package jp.pelvofen.kotlin.view.binder.salon.search.conditions

class DisplayAll(val iconId: Int, val title: String, val onClick: () -> Unit)
