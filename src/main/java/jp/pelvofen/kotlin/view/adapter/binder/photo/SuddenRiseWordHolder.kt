/*
 * Shows one trending word per row. On a tap it logs the word as an analytics event and has the
 * parent fragment open a design search for that word. The companion lets adapters build these
 * holders through HolderFactory.
 */
package jp.pelvofen.kotlin.view.adapter.binder.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.timeline.DesignSearchResultFragment
import jp.pelvofen.kotlin.fragment.timeline.PopularWordsTimelineFragment
import jp.pelvofen.kotlin.model.photo.TrendWordItem
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.ServerUrl
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class SuddenRiseWordHolder constructor(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<TrendWordItem, PopularWordsTimelineFragment>(inflater.inflate(R.layout.row_sudden_rise, viewGroup, false)) {

    companion object : HolderFactory<SuddenRiseWordHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SuddenRiseWordHolder(viewGroup, inflater)
    }
    init {
        put<TextView>(R.id.txt_word) { view.text = it.item.word }
    }

    override fun onHolderClick(model: TrendWordItem) {
        FirebaseManager.Event.HotTrendWord.send(model.item.word)
        // The parent must be a HomeChildFragment, or this cast throws.
        val fragment = parent as HomeChildFragment<Fragment>
        val args = Bundle().also {
            // For the word sofa, the scheme is ServerUrl.url followed by design/keyword/sofa/, and
            // the search result fragment receives it as its argument.
            it.putString("scheme", ServerUrl.url + "design/keyword/" + model.item.word + "/")
        }
        fragment.replaceFragment(DesignSearchResultFragment::class.java, args)
    }
}
