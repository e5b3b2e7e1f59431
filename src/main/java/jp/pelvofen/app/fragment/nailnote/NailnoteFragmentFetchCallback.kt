/*
 * A fetched item is added to the fragment's model and the fragment is reloaded. On failure, the
 * empty state view is shown, and finish hides the loading indicator.
 */
package jp.pelvofen.app.fragment.nailnote

import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.nailnote.NailnoteListItem

class NailnoteFragmentFetchCallback(private val fragment: NailnoteFragment) : ResultCallback<NailnoteListItem>(fragment) {
    override fun success(response: NailnoteListItem) {
        fragment.model.addItem(response)
        fragment.reload()
    }

    override fun failure() {
        fragment.showEmptyStateView()
    }

    override fun finish() {
        fragment.hideLoading()
    }
}
