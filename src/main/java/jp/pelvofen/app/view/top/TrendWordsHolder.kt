/*
 * Shows a titled horizontal strip of trend-word cards from TrendWords.suddenRiseWords, with a date
 * label and a see-more button. Each TrendWordItem card is built by TrentWordsItemHolder through
 * the factory registered in registerHolder. The binders in init fill the title, button, list and
 * date from the same model. Tapping see-more logs an event and swaps the parent screen to
 * TopPopularWordsFragment.
 */
package jp.pelvofen.app.view.top

import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.design.TopFragment
import jp.pelvofen.app.fragment.timeline.TopPopularWordsFragment
import jp.pelvofen.app.model.photo.TrendWordItem
import jp.pelvofen.app.model.photo.TrendWords
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.AbstractSnapItemsHolder
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.RowTopTrendWordsBinding

class TrendWordsHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
	: AbstractSnapItemsHolder<TrendWords, RowTopTrendWordsBinding, TopFragment>(RowTopTrendWordsBinding.inflate(inflater, viewGroup, false)) {
	override val title: String = "急上昇ワード⤻"
	override val moreButtonTitle: Spanned = ViewUtil.seeMoreText()
	override fun getSnapList(model: TrendWords) = model.suddenRiseWords
	override fun registerHolder(generator: RecyclerItemHolderGenerator<TopFragment>) {
		// TrentWordsItemHolder here means its companion object, which acts as the HolderFactory
		// for every TrendWordItem row.
		generator.register(TrendWordItem::class.java, TrentWordsItemHolder)
	}

	companion object: HolderFactory<TrendWordsHolder> {
		override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = TrendWordsHolder(viewGroup, inflater)
	}

	init {
		register(binding.txtTitle, { updateTitle(it) })
		register(binding.btnMore, { updateMoreButton(it) })
		// The list gets its own initializer, separate from the per-model update, so recycler setup
		// is kept apart from filling it with data.
		register(binding.recyclerview, { updateRecyclerView(it) }).initializer { initializeRecyclerView() }
		register(binding.txtDate, { view.text = it.targetDuration })
	}

	/**
	 * The event is sent before navigating. The parent must be a HomeChildFragment, because the
	 * cast throws otherwise, and the popular-words screen gets an empty Bundle.
	 */
	override fun onClickMore(model: TrendWords) {
		FirebaseManager.Event.ACTION_TAP_TOP_SUDDEN_RISE_TOP.send()
		(parent as HomeChildFragment<*,*>).replaceFragment(TopPopularWordsFragment::class.java, Bundle())
	}
}
