/*
 * Builds a list row from the row_underline layout as a blank spacer for a DummyItem. The spacer is
 * a quarter of the window height and uses the light background colour. The companion object is the
 * HolderFactory that creates the holder from a parent ViewGroup and inflater.
 */
package jp.pelvofen.kotlin.model.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.ViewBinder

class DummyItemHolder(
        viewGroup: ViewGroup,
        inflater: LayoutInflater
) : AbstractHolder<DummyItem, AbstractFragment>(inflater.inflate(R.layout.row_underline, viewGroup, false)) {
    init {
        put(R.id.view_under_line) { binder: ViewBinder<View, DummyItem>, model: DummyItem ->
            // 画面の1/4の高さの余白行にする
            binder.view.run {
                // Integer division: a windowHeight of 1922 gives a height of 480.
                layoutParams.height = AppUtils.windowHeight / 4
                setBackgroundColor(ViewUtil.getColor(R.color.light))
            }
        }
    }

    companion object : HolderFactory<DummyItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DummyItemHolder = DummyItemHolder(viewGroup, inflater)
    }
}
