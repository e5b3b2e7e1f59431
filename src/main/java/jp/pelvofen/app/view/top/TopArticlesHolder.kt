/*
 * A base holder for a top-screen article section backed by a TopArticles model. It binds a title,
 * a message, a "see more" button and a nested recycler view whose ArticleItem rows use
 * TopArticleHolder. A "see more" tap branches on the timeline's identify. "trend" or "recipe"
 * sends the matching event and replaces the parent fragment with the matching list fragment,
 * passing arguments built from that identifier. Any other value does nothing.
 */
package jp.pelvofen.app.view.top

import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.article.ArticleListParentFragment
import jp.pelvofen.app.fragment.article.ArticleRecipeFragment
import jp.pelvofen.app.fragment.article.ArticleTrendFragment
import jp.pelvofen.app.fragment.design.TopFragment
import jp.pelvofen.app.model.artilcles.ArticleItem
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.AbstractSnapItemsHolder
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.RowTopArticlesBinding

abstract class TopArticlesHolder<T : TopArticles>(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractSnapItemsHolder<T, RowTopArticlesBinding, TopFragment>(RowTopArticlesBinding.inflate(inflater, viewGroup, false)) {

	/**
	 * Built once per holder.
	 */
	override val moreButtonTitle: Spanned = ViewUtil.seeMoreText()

	init {
		register(binding.txtTitle) { model ->
			view.text = model.title
		}

		register(binding.btnMore) { model ->
			updateMoreButton(model)
		}

		register(binding.txtMessage) { model ->
			view.text = model.message
		}

		register(binding.recyclerview) { model ->
			updateRecyclerView(model)
		}.initializer {
			// The recycler view is set up once in the initializer, while the bind above only
			// updates it with each model.
			initializeRecyclerView()
		}
	}

	override fun onClickMore(model: T) {
		// The arguments are built before the branch, so they are created even when the identifier
		// matches neither case.
		val bundle = ArticleListParentFragment.arguments(model.items.identify)

		val parent = this.parent

		when (model.items.identify) {
			"trend" -> {
				FirebaseManager.Event.ACTION_TAP_TOP_TREND_TOP.send()
				// The analytics event is sent before the fragment is replaced.
				parent.replaceFragment(ArticleTrendFragment::class.java, bundle)
			}
			"recipe" -> {
				FirebaseManager.Event.ACTION_TAP_TOP_RECIPE_TOP.send()
				parent.replaceFragment(ArticleRecipeFragment::class.java, bundle)
			}
			else -> {

			}
		}
	}

	override fun registerHolder(generator: RecyclerItemHolderGenerator<TopFragment>) {
		// Only ArticleItem rows are registered, so every entry in the nested list is shown by
		// TopArticleHolder through its companion factory.
		generator.register(ArticleItem::class.java, TopArticleHolder)
	}
}
