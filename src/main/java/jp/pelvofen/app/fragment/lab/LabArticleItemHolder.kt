/*
 * Binds one row of the lab article list. The companion factory builds a holder from a new
 * RowLabArticleBinding. The constructor ties the eyecatch image, title, date and PR label to the
 * row's article. A tap forwards the article id to the parent fragment's tapEvent before the
 * default click handling runs.
 */
package jp.pelvofen.app.fragment.lab

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.article.AbstractArticleListHolder
import jp.pelvofen.app.model.artilcles.ArticleItem
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowLabArticleBinding

class LabArticleItemHolder
	: AbstractArticleListHolder<RowLabArticleBinding, LabArticleListFragment> {

	companion object: HolderFactory<LabArticleItemHolder> {

		override fun generate(
			viewGroup: ViewGroup, inflater: LayoutInflater): LabArticleItemHolder {
			return LabArticleItemHolder(viewGroup, inflater)
		}

	}

	constructor(viewGroup: ViewGroup, inflater: LayoutInflater)
		: super(RowLabArticleBinding.inflate(inflater, viewGroup, false)) {

		register(binding.imgEyecatch) { updateEyecatch(it) }
		register(binding.txtTitle) { updateTitle(it) }
		// The date text is blank when either openDatetime or its date is null.
		register(binding.txtDate) { model ->
			view.setText(model.v.openDatetime?.date?.let { Dates.formatDisplayDate(it) } ?: "")
		}
		// The PR label's visibility follows the article's prFlag.
		register(binding.txtPr) { item ->
			setVisible(item.v.prFlag)
		}

	}

	override fun onHolderClick(model: ArticleItem) {
		parent.tapEvent.send(model.v.id)
		super.onHolderClick(model)
	}

}
