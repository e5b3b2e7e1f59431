/*
 * Shows one trend word as a cell a third of the window wide, with the item's first photo and its
 * word, and on tap opens a design search for that word. The init block registers one binder per
 * view id through put, each lambda getting the view binder and the TrendWordItem.
 */
package jp.pelvofen.kotlin.view.adapter.binder.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.design.TopFragment
import jp.pelvofen.kotlin.fragment.timeline.DesignSearchResultFragment
import jp.pelvofen.kotlin.model.photo.TrendWordItem
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.ServerUrl
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.ViewBinder
import jp.pelvofen.view.WrapContentDraweeView

class TrentWordsItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        AbstractHolder<TrendWordItem, TopFragment>(
                inflater.inflate(R.layout.row_top_trend_words_item, viewGroup, false)
        ) {

  init {
    put(R.id.img_design) { binder: ViewBinder<WrapContentDraweeView, TrendWordItem>, trendWordItem ->
      binder.view.layoutParams.height = windowWidth / 3
      itemView.layoutParams.width = windowWidth / 3

      // first() needs at least one image and throws on an empty list; the resize URL uses the same
      // height as the view.
      binder.view.set(trendWordItem.photo.images.first(),
          binder.view.layoutParams.height,
          this,
          calcurateResizeUrl = {
            it.get_q85_Url(height = binder.view.layoutParams.height)
          })

    }

    put(R.id.txt_name) { binder: ViewBinder<TextView, TrendWordItem>, nbTrendWord ->
      binder.view.text = nbTrendWord.item.word
    }

  }

  override fun onHolderClick(model: TrendWordItem) {
    FirebaseManager.Event.ACTION_TAP_TOP_SUDDEN_RISE.send()
    // Unchecked cast: it throws if the holder's parent is not a HomeChildFragment.
    val home = this.parent as HomeChildFragment<Fragment>
    home.replaceFragment(DesignSearchResultFragment::class.java, Bundle().apply {
      // For the word "gel", the scheme is the server URL followed by "design/keyword/gel/".
      putString("scheme", ServerUrl.getUrl() + "design/keyword/" + model.item.word + "/")
    })
  }

  companion object : HolderFactory<TrentWordsItemHolder> {
    override fun generate(viewGroup: ViewGroup,
                          inflater: LayoutInflater): TrentWordsItemHolder {

      return TrentWordsItemHolder(viewGroup, inflater)
    }
  }
}
