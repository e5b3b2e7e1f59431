/*
 * Holder for the trend article row. All binding comes from the article base holder, and the
 * companion factory lets the adapter create it.
 */
package jp.pelvofen.kotlin.view.adapter.binder.top

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class TopTrendHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : TopArticlesHolder<TopTrend>(viewGroup, inflater) {

    companion object: HolderFactory<TopTrendHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TopTrendHolder {
            return TopTrendHolder(viewGroup, inflater)
        }
    }
}
