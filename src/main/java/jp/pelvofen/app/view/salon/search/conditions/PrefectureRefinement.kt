package jp.pelvofen.app.view.salon.search.conditions

/**
 * Refinement row under a prefecture: a label and the action run on tap.
 */
class PrefectureRefinement(
    val title: String,
    val onClick: (() -> Unit)
)
