/*
 * Shows the logged-in user's own design albums as a list, reusing DesignAlbumListFragment's list
 * behaviour and adding a help hint. The hint opens the same article screen from two places: a
 * HintText row appended after the last album, and the empty-state hint shown when there are no
 * albums. The HintText holder is registered so that the appended row can be rendered.
 */
package jp.pelvofen.kotlin.fragment.album

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.fragment.article.ArticleDetailFragment
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.model.album.DesignAlbums
import jp.pelvofen.kotlin.model.album.DesignAlbumsDictionary
import jp.pelvofen.kotlin.util.OrderManager
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.binder.HintText
import jp.pelvofen.kotlin.view.binder.HintTextHolder

class MyDesignAlbumFragment : DesignAlbumListFragment() {

    override val layoutResourceId = R.layout.fragment_my_design_album

    /**
     * Adds icon and hint keys to the parent's empty-state bundle; when the parent returns null,
     * null is passed through and nothing is added.
     */
    override fun getEmptyStateArguments(): Bundle? {
        val args = super.getEmptyStateArguments()
        args?.apply {
            putInt("empty_state_icon", R.drawable.ic_inactive_menu_icon_nail_album)
            putString("empty_state_hint_message", "ネイルアルバムの使い方")
            putInt("empty_state_hint_message_icon", R.drawable.ic_question_circle)
        }

        return args
    }

    override val model: DesignAlbums by lazy {
        DesignAlbumsDictionary.instance().loggedUserAlbums
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        super.registerViewHolder(manager)
        manager.register(HintText::class.java, HintTextHolder)
    }

    override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: DesignAlbum) {
        super.addExpandedItems(adder, position, originItem)

        // Only the final album gets the hint after it, so the hint appears once at the end of the
        // list; with five albums that is position 4.
        if (position == model.size - 1) {
            val hint = HintText("ネイルアルバムの使い方", R.drawable.ic_question_circle, { moveQuestionArticle() })
            adder.add(hint)
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // Covers the empty list, where there is no album row to carry the appended hint.
        setOnClickHintTextAction { moveQuestionArticle() }
    }

    private fun moveQuestionArticle() {
        val arguments = ArticleDetailFragment.arguments(1135, "article_detail_1135")
        replaceFragment(ArticleDetailFragment::class.java, arguments)
    }

    override val defaultOrder = OrderManager.AlbumOrder.Latest
}
