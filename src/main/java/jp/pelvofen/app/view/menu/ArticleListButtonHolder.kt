/*
 * Builds a menu row that shows an ArticleListButton's message and acts on its path when the row is
 * tapped. The "trend" and "recipe" paths swap the hosting MenusFragment to the matching article
 * fragment and log an analytics event. The "commerce" path looks up the logged-in user first and
 * then opens a store URL outside the app.
 */
package jp.pelvofen.app.view.menu

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.fragment.article.ArticleListParentFragment
import jp.pelvofen.app.fragment.article.ArticleRecipeFragment
import jp.pelvofen.app.fragment.article.ArticleTrendFragment
import jp.pelvofen.app.fragment.menu.MenusFragment
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ServerUrl
import jp.pelvofen.app.util.openExternallyWithToken
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowMenusMoreBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ArticleListButtonHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<ArticleListButton, RowMenusMoreBinding, MenusFragment>(
        RowMenusMoreBinding.inflate(
            inflater,
            viewGroup,
            false
        )
    ) {
    /**
     * Lets list code create this holder through HolderFactory, inflating the row into the parent
     * without attaching it.
     */
    companion object : HolderFactory<ArticleListButtonHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ArticleListButtonHolder {
            return ArticleListButtonHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.txtMore) { model ->
            view.text = model.message
        }
    }

    override fun onHolderClick(model: ArticleListButton) {
        // Any path other than these three strings matches no branch, so the tap does nothing.
        when (model.path) {
            "trend" -> {
                this.parent.replaceFragment(
                    ArticleTrendFragment::class.java,
                    ArticleListParentFragment.arguments("trend")
                )
                FirebaseManager.Event.MenuTapTrendTop.send()
            }
            "recipe" -> {
                this.parent.replaceFragment(
                    ArticleRecipeFragment::class.java,
                    ArticleListParentFragment.arguments("recipe")
                )
                FirebaseManager.Event.MenuTapRecipeTop.send()
            }
            "commerce" -> {
                // The session lookup runs in a coroutine so the click handler returns at once, and
                // the URL is opened only after the lookup finishes.
                MainScope().launch {
                    val user = PelvofenSession.getLoginUser()
                    val salons = user?.salons
                    withContext(Dispatchers.Main) {
                        FirebaseManager.Event.MenuTapCommerceTop.send()
                        // The cast throws if homeActivity is not an AbstractActivity, because
                        // openExternallyWithToken is called on that type.
                        val activity = parent.homeActivity as AbstractActivity<*>
                        // A user with at least one salon goes to the first salon's store page, so
                        // salon id 5 gives ServerUrl.url followed by sa/5/ec/ and the campaign
                        // query. A null user or an empty salon list gets the general store page.
                        val uri = when {
                            !salons.isNullOrEmpty() -> ServerUrl.url + "sa/${salons.first().id}/ec/?utm_source=menu&utm_medium=App&utm_campaign=sa_store"
                            else -> ServerUrl.url + "store/?utm_source=menu&utm_medium=App"
                        }
                        activity.openExternallyWithToken(uri)
                    }
                }
            }
        }
    }
}
