/*
 * On success, this shows a fixed toast and calls the fragment's onClickNavigation. The
 * NailnoteListModel response itself is never read.
 */
package jp.pelvofen.app.fragment.nailnote

import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.nailnote.NailnoteListModel
import jp.pelvofen.app.util.AppToast

class NailnoteFragmentClickMenuCallback(private val fragment: NailnoteFragment) : ResultCallback<NailnoteListModel>(fragment) {

    override fun success(response: NailnoteListModel) {
        AppToast.instance().show("ネイルノートを削除しました")
        fragment.onClickNavigation()
    }
}
