/*
 * Generic holder for a progress row. It inflates row_progress_item and registers the R.id.progress
 * view, and the companion factory builds holders typed to the base ProgressItem.
 */
package jp.pelvofen.kotlin.view.adapter.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

/**
 * プログレス行ホルダー(汎用)
 */
open class ProgressItemHolder<T : ProgressItem>(viewGroup: ViewGroup, inflater: LayoutInflater) :
        AbstractHolder<T, AbstractFragment>(inflater.inflate(R.layout.row_progress_item, viewGroup, false)) {
    init {
        // No bind lambda is given because ProgressItem declares no fields to display.
        put(R.id.progress)
    }

    companion object : HolderFactory<ProgressItemHolder<ProgressItem>> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ProgressItemHolder<ProgressItem> {
            return ProgressItemHolder(viewGroup, inflater)
        }
    }
}
