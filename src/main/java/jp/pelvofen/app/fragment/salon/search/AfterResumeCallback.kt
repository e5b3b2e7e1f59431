/*
 * Once the callback succeeds, shows the prefecture selection dialog and turns the chosen area into
 * a new search run through the home fragment.
 */
package jp.pelvofen.app.fragment.salon.search

import jp.pelvofen.app.fragment.dialog.NBDialog
import jp.pelvofen.app.fragment.dialog.PrefectureSelectionDialog
import jp.pelvofen.app.model.common.AbstractCallback
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class AfterResumeCallback(private val f: SalonSearchFragment) :
    AbstractCallback(f) {

    override fun success() {
        MainScope().launch {
            // 住所選択ダイアログを取得できたら表示する
            PrefectureSelectionDialog.get()?.apply {
                setOnSearch { area ->
                    f.originModel.conditions.setArea(area)
                    f.homeFragment.replaceForSearch(f.originModel.conditions)
                }
                NBDialog.show(this, f)
            }
        }
    }
}
