/*
 * Binds the header row of an article detail list: a window-width eyecatch image, title,
 * description, open and update dates, and a bookmark button. Each put registers a binder for one
 * view id that runs against the row's ArticleDetailHeader. The bookmark icon reflects the
 * session's bookmarked ids. A click toggles the fragment's article in that set and refreshes the
 * whole list when the callback finishes.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.article.AbstractArticleHolder
import jp.pelvofen.kotlin.fragment.article.ArticleDetailFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.artilcles.Article
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.util.Dates

class HeaderHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractArticleHolder<ArticleDetailHeader, ArticleDetailFragment>(inflater.inflate(R.layout.row_article_detail_header, viewGroup, false)) {
    /**
     * The icon is chosen inside PelvofenSession.instance's callback, from whether the header's id
     * is in the bookmarked-id set.
     */
    private fun updateBookmarkButton(view: FloatingActionButton, model: ArticleDetailHeader) {
        PelvofenSession.instance { session ->
            val resId = if (session.articleBookmarkedIds.contains(model.id)) {
                R.drawable.icon_like_on
            } else {
                R.drawable.icon_like_off
            }
            view.setImageResource(resId)
        }
    }

    init {
        put<NBImageDraweeView>(R.id.img_eyecatch) {
            view.set(it.eyecatch, windowWidth, this@HeaderHolder,
                    fun(image: NBImage) = image.get_w_h_Url(w = windowWidth))
        }
        put<TextView>(R.id.txt_title) { view.text = it.title }
        put<TextView>(R.id.txt_description) { view.text = it.description }
        // A null date sets empty text, so a recycled row never keeps the previous article's date.
        put<TextView>(R.id.txt_open_date) { view.text = it.openDatetime?.let { date -> Dates.format("公開：yyyy/M/d", date) } ?: "" }
        put<TextView>(R.id.txt_update_date) { view.text = it.updateDatetime?.let { date -> Dates.format("更新：yyyy/M/d", date) } ?: "" }
        put<FloatingActionButton>(R.id.btn_bookmark) { model ->
            if (view.measuredHeight == 0) ViewUtil.measure(view)

            // Shift the button up by half of its own height
            val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
            // The button is measured first if it has no height yet, so a real height is used here;
            // for example, a 56px button gets topMargin -28. The cast requires a RelativeLayout
            // parent.
            layoutParams.topMargin = -view.measuredHeight / 2

            updateBookmarkButton(view, model)
            // The item toggled comes from the fragment's model, not from this header's model.
            view.setOnClickListener {
                PelvofenSession.instance { session ->
                    session.articleBookmarkedIds.toggle(parent.originModel.detailModel.item.item, parent, object : ResultCallback<Article>(parent) {
                        override fun finish() {
                            // Rebinding every row re-runs updateBookmarkButton against the updated
                            // set, so the icon changes.
                            parent.recyclerView.adapter?.notifyDataSetChanged()
                        }
                    })
                }
            }
        }
    }
    companion object : HolderFactory<HeaderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): HeaderHolder {
            return HeaderHolder(viewGroup, inflater)
        }
    }
}
