/*
 * Shows the trend article section by typing TopArticlesHolder to TopTrend, with a companion
 * factory that only calls the constructor.
 */
package jp.pelvofen.app.view.top

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.view.common.HolderFactory

class TopTrendHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : TopArticlesHolder<TopTrend>(viewGroup, inflater) {

    companion object : HolderFactory<TopTrendHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TopTrendHolder {
            return TopTrendHolder(viewGroup, inflater)
        }
    }

}
