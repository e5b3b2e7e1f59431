/*
 * Base view holder for article rows: its init block registers binders keyed by view id for the
 * title, new badge, PR label and page-view count, each reading a field of the bound Article.
 * Binders added with optPut target views that a layout may leave out. Subclasses recolour the
 * icons and count by overriding the two tint getters, which the binder lambdas call.
 */
package jp.pelvofen.kotlin.fragment.article

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.artilcles.Article
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.NewArticleIconView
import jp.pelvofen.kotlin.view.binder.AbstractHolder

abstract class AbstractArticleHolder<Model: Article, Parent : HomeChildFragment<*>>(itemView: View)
    : AbstractHolder<Model, Parent>(itemView) {

    init {
        // Title
        put<TextView>(R.id.txt_title) {
            this.text = it.title
        }
        // New flag
        put<NewArticleIconView>(R.id.txt_new) {
            // The badge gets the article's open time, not a ready-made flag.
            this.update(it.openDatetime)
        }

        optPut<TextView, Model>(R.id.txt_pr) {
            // Visibility follows prFlag, and INVISIBLE rather than GONE is passed for the hidden
            // case, so a hidden label still holds its space.
            this.setVisible(View.INVISIBLE, it.prFlag)
            this.view.setTextColor(getIconTintColor())
        }

        // PV
        optPut<ImageView, Model>(R.id.img_eye) {
            // The eye icon is drawn from a vector in the tint colour, so overriding
            // getIconTintColor also recolours it.
            this.view.setImageBitmap(ViewUtil.getVectorDrawableBitmap(R.drawable.ic_eye_open, getIconTintColor()))
        }
        optPut<TextView, Model>(R.id.txt_count) {
            this.view.setTextColor(getCountTintColor())
            this.view.text = ViewUtil.formatSI(it.pvCount)
        }
    }

    /**
     * ArticleHeaderHolder overrides both getters.
     */
    protected open fun getIconTintColor(): Int {
        return ViewUtil.getColor(R.color.secondary_400)
    }

    protected open fun getCountTintColor(): Int {
        return ViewUtil.getColor(R.color.secondary_500)
    }
}
