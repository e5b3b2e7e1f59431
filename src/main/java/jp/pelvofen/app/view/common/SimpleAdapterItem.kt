package jp.pelvofen.app.view.common

/**
 * One row of AbstractListAdapter: the title is shown and matched, the message is what a pick
 * writes back.
 */
class SimpleAdapterItem(val title: String, val message: String)
