/*
 * Base holder for article rows that binds an ArticleItem's title, PR label and new-article icon.
 * Each binding helper is an extension on ViewBinder, so subclasses call it on their own binders.
 * The tint colors are open hooks that subclasses can override to recolor rows.
 */
package jp.pelvofen.app.fragment.article

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import jp.pelvofen.R
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.model.artilcles.ArticleItem
import jp.pelvofen.app.util.ViewUtil.getColor
import jp.pelvofen.app.view.article.NewArticleIconView
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.ViewBinder

abstract class AbstractArticleHolder<V : ViewBinding, P : HomeChildFragment<*, *>>(binding: V) :
    NBHolder<ArticleItem, V, P>(binding) {

    protected open fun getIconTintColor(): Int {
        return getColor(R.color.secondary_400)
    }

    protected open fun getCountTintColor(): Int {
        return getColor(R.color.secondary_500)
    }

    protected fun ViewBinder<TextView, ArticleItem>.updateTitle(model: ArticleItem) {
        view.text = model.v.title
    }

    protected fun ViewBinder<TextView, ArticleItem>.updatePr(model: ArticleItem) {
        // The PR label's text color comes from getIconTintColor, so overriding that hook also
        // recolors this label.
        setVisible(View.INVISIBLE, model.v.prFlag)
        view.setTextColor(getIconTintColor())
    }

    protected fun ViewBinder<NewArticleIconView, ArticleItem>.updateNewLabel(model: ArticleItem) {
        // When openDatetime is null, the safe call passes null to update.
        view.update(model.v.openDatetime?.date)
    }

}
