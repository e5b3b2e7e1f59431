/*
 * Shows a bookmark toggle row for an article and flips the session's bookmark state on tap.
 * notifyItemChanged runs the base binding, then updateBookmark styles the button, icon and title
 * by whether the session's articleBookmarkedIds contains the article id. A click hides the main
 * layout and shows progress while toggle runs. finish restores both views and notifies the whole
 * adapter so rows are redrawn with the new state. The companion HolderFactory lets an adapter
 * create the holder.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.article.ArticleDetailFragment
import jp.pelvofen.kotlin.model.artilcles.Article
import jp.pelvofen.kotlin.model.artilcles.ArticleDetailModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState

class BookmarkButtonHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<BookmarkArticle, ArticleDetailFragment>(inflater.inflate(R.layout.row_article_bookmark, viewGroup, false)) {
    companion object : HolderFactory<BookmarkButtonHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): BookmarkButtonHolder {
            return BookmarkButtonHolder(viewGroup, inflater)
        }
    }

    /**
     * The colors are lazy, so they are resolved only on first use.
     */
    private val colorPink by lazy { ViewUtil.getColor(R.color.primary_300) }
    private val colorGray by lazy { ViewUtil.getColor(R.color.secondary_500) }

    private val layoutMainBinder = Binder<View>(R.id.layout_main)
    private val progressBinder = Binder<View>(R.id.progress)
    private val iconBinder = Binder<ImageView>(R.id.img_icon)
    private val titleBinder = Binder<TextView>(R.id.txt_title)
    private val buttonBinder = object : Binder<View>(R.id.btn_request) {
        init {
            update { model ->
                progressBinder.state = BinderState.Gone
                view.setOnClickListener {
                    PelvofenSession.instance {
                        layoutMainBinder.state = BinderState.Gone
                        progressBinder.state = BinderState.Visible
                        // The click captures this bind's model, so the toggle acts on the article
                        // bound when the listener was set.
                        it.articleBookmarkedIds.toggle(model.article.item.item, parent, object : ResultCallback<Article>(this@BookmarkButtonHolder) {
                            override fun finish() {
                                layoutMainBinder.state = BinderState.Visible
                                progressBinder.state = BinderState.Gone
                                // notifyDataSetChanged asks the adapter to rebind all rows, not
                                // just this one.
                                parent.recyclerView.adapter?.notifyDataSetChanged()
                            }
                        })
                    }
                }
            }
        }
    }


    init {
        put(buttonBinder)
        put(layoutMainBinder)
        put(iconBinder)
        put(titleBinder)
        put(progressBinder)
    }

    /**
     * If articleId is in the set, the row uses the "on" background and gray icon and text with the
     * already-added label. Otherwise it uses the "off" background and pink styling with the add
     * label.
     */
    private fun updateBookmark(model: ArticleDetailModel) {
        PelvofenSession.instance {
            if (it.articleBookmarkedIds.contains(model.articleId)) {
                buttonBinder.view.setBackgroundResource(R.drawable.btn_article_bookmark_on)
                iconBinder.view.setImageBitmap(ViewUtil.getVectorDrawableBitmap(R.drawable.icon_like_on, colorGray))
                (titleBinder.view as TextView).text = "お気に入り済み"
                (titleBinder.view as TextView).setTextColor(colorGray)
            } else {
                buttonBinder.view.setBackgroundResource(R.drawable.btn_article_bookmark_off)
                iconBinder.view.setImageBitmap(ViewUtil.getVectorDrawableBitmap(R.drawable.icon_like_off, colorPink))
                (titleBinder.view as TextView).text = "お気に入りに追加する"
                (titleBinder.view as TextView).setTextColor(colorPink)
            }
        }
    }

    override fun notifyItemChanged(model: BookmarkArticle) {
        super.notifyItemChanged(model)
        // This runs after super, so the bookmark styling is applied last in each bind.
        updateBookmark(model.article)
    }
}
