/*
 * Renders one trend-word card, made of a design photo sized to a third of the window width and the
 * word beneath it. Tapping the card logs an event and opens DesignSearchResultFragment with search
 * conditions built from the card's word and photo.
 */
package jp.pelvofen.app.view.top

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.design.TopFragment
import jp.pelvofen.app.fragment.timeline.DesignSearchResultFragment
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.model.photo.TrendWordItem
import jp.pelvofen.app.model.photo.timeline.DesignSearchTimeline
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.FragmentListBinding
import jp.pelvofen.databinding.RowTopTrendWordsItemBinding

class TrentWordsItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
	: NBHolder<TrendWordItem, RowTopTrendWordsItemBinding, TopFragment>(RowTopTrendWordsItemBinding.inflate(inflater, viewGroup, false)) {
	companion object : HolderFactory<TrentWordsItemHolder> {
		override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = TrentWordsItemHolder(viewGroup, inflater)
	}

	init {
		register(binding.imgDesign, {
			// The image height and the whole row's width both use windowWidth / 3, so the card is
			// square; a 1080 px window gives 360 × 360. The image request reuses that height.
			view.layoutParams.height = windowWidth /3
			itemView.layoutParams.width = windowWidth /3
			// first() throws if the photo has no images.
			view.set(it.photo.images.first(), view.layoutParams.height, this@TrentWordsItemHolder) { image ->
				image.get_q85_Url(null, view.layoutParams.height)
			}
		})
		register(binding.txtName, { view.text = it.item.word })
	}

	override fun onHolderClick(model: TrendWordItem) {
		FirebaseManager.Event.ACTION_TAP_TOP_SUDDEN_RISE.send()
		// Generic arguments are erased, so at runtime this cast only checks for HomeChildFragment;
		// any other parent throws.
		val parent = parent as HomeChildFragment<FragmentListBinding, Fragment>
		// The conditions use the DesignKeyword list kind with ads enabled, the tapped photo's id
		// and the word as free text, and the timeline filter is applied.
		val args = DesignSearchTimeline.bundle(
			PhotoSearchConditions.instance(OrderManager.ListKind.DesignKeyword).apply {
				enableAds()
				photoIds.add(model.photo.id)
				freeWord = model.item.word
			}, applyTimelineFilter = true)
		parent.replaceFragment(DesignSearchResultFragment::class.java, args)
	}
}
