/*
 * Binds the header row of an article detail screen. Each view is registered with a binder lambda
 * that reads the ArticleDetailHeader model: eyecatch image, new label, PR mark, title,
 * description, open and update dates, and bookmark button. The bookmark button reads and toggles
 * the bookmark ids held by the PelvofenSession instance. When a toggle finishes, the parent
 * fragment's whole adapter is redrawn, which rebinds this row and refreshes the icon.
 */
package jp.pelvofen.app.view.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesArticleNestedArticleRecord
import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowArticleDetailHeaderBinding

class HeaderHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<ArticleDetailHeader, RowArticleDetailHeaderBinding, ArticleDetailFragment>(RowArticleDetailHeaderBinding.inflate(inflater, viewGroup, false)) {

    init {
        // Captured so the register lambdas can reach the holder's windowWidth, parent and
        // updateBookmarkButton explicitly.
        val holder = this
        register(binding.imgEyecatch) { model ->
            view.layoutParams.height = holder.windowWidth / 2
            view.set(model.v.eyecatch, holder.windowWidth, holder, {
                it.get_w_h_Url(viewWidth = holder.windowWidth)
            })
        }
        register(binding.includeNewLabel.txtNew) { model ->
            view.update(model.v.openDatetime?.date)
        }
        register(binding.txtPr) { model ->
            setVisible(View.INVISIBLE, model.v.prFlag)
            view.setTextColor(ViewUtil.getColor(R.color.secondary_400))
        }
        register(binding.txtTitle) { model ->
            view.text = model.v.title
        }

        register(binding.txtDescription) { model ->
            view.text = model.description
        }
        // The pattern M/d has no zero padding, and a missing open datetime yields an empty string.
        register(binding.txtOpenDate) { model ->
            view.text = model.v.openDatetime?.date?.let { Dates.format("公開：yyyy/M/d", it) } ?: ""
        }
        register(binding.txtUpdateDate) { model ->
            view.text = model.v.updateDatetime?.date?.let { Dates.format("更新：yyyy/M/d", it) } ?: ""
        }
        register(binding.btnBookmark) { model ->
            if(view.measuredHeight == 0){
                ViewUtil.measure(view)
            }
            (view.layoutParams as RelativeLayout.LayoutParams).apply {
                // Moves the button up by half its height, e.g. a 112 px button shifts up 56 px.
                topMargin = -view.measuredHeight/2
            }
            holder.updateBookmarkButton(view, model)

            view.setOnClickListener {
                PelvofenSession.instance {
                    it.articleBookmarkedIds.toggle(model.v, holder.parent, object : ResultCallback<ServicesArticleNestedArticleRecord>(holder.parent) {
                        override fun finish() {
                            // Redrawing the whole list reruns updateBookmarkButton on this row
                            // with the toggled state.
                            holder.parent.recyclerView.adapter?.notifyDataSetChanged()
                        }
                    })
                }
            }

        }
    }
    /**
     * Chooses the on or off icon by whether the session's bookmark ids contain this article's id.
     */
    private fun updateBookmarkButton(view: FloatingActionButton,model: ArticleDetailHeader) {
        PelvofenSession.instance {
            val bookmarked = it.articleBookmarkedIds.contains(model.v.id)
            view.setImageResource(if (bookmarked) R.drawable.icon_like_on else R.drawable.icon_like_off)
        }
    }

    companion object : HolderFactory<HeaderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): HeaderHolder =
                HeaderHolder(viewGroup, inflater)
    }


}
