package jp.pelvofen.app.view.salon.search.conditions

/**
 * Holds the icon id, title and click action for a show-all row.
 */
class DisplayAll(
    val iconId: Int,
    val title: String,
    val onClick: (() -> Unit)
)
