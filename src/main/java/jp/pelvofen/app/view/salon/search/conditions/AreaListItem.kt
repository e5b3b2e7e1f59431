package jp.pelvofen.app.view.salon.search.conditions

/**
 * Area row: a label and the action run on tap.
 */
class AreaListItem(
    val title: String,
    val onClick: (() -> Unit)
)
