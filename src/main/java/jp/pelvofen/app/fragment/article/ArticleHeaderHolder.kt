/*
 * Binds an ArticleHeader row by handing each bind and click on to a nested InsideHolder, which
 * reuses the article-list binders of AbstractArticleListHolder on the same row binding. The outer
 * holder unwraps model.header for the inner one and copies its parentTraceable across before every
 * bind. InsideHolder's init registers one binder per view: the header image, NEW label, shadow
 * gradient, PR label and title.
 */
package jp.pelvofen.app.fragment.article

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editGradient
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowArticleHeaderBinding

class ArticleHeaderHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<ArticleHeader, RowArticleHeaderBinding, ArticleListFragment>(
        RowArticleHeaderBinding.inflate(inflater, viewGroup, false)
) {

    /**
     * Built once per holder on the outer holder's binding, so both holders write to the same
     * views.
     */
    private val insideHolder = InsideHolder(this, binding)

    override fun notifyItemChanged(model: ArticleHeader) {
        // Copied on each bind, before the inner bind runs, so the inner holder uses the outer
        // holder's current parent and not a value captured at construction.
        insideHolder.parentTraceable = parentTraceable
        insideHolder.notifyItemChanged(model.header)
        super.notifyItemChanged(model)
    }

    override fun onHolderClick(model: ArticleHeader) {
        insideHolder.onHolderClick(model.header)
    }

    private class InsideHolder(
        private val holder: ArticleHeaderHolder,
        binding: RowArticleHeaderBinding
    ) : AbstractArticleListHolder<RowArticleHeaderBinding, ArticleListFragment>(binding) {

        override fun getIconTintColor(): Int = ViewUtil.getColor(R.color.light)

        /**
         * Shares the icon tint, so both follow R.color.light; changing getIconTintColor also
         * changes the count tint.
         */
        override fun getCountTintColor(): Int = getIconTintColor()

        init {
            // ヘッダー画像
            register(binding.imgHeader) { e, it ->
                e.view.set(it.v.eyecatch, NBImage.Size._1200_600.width, holder) {
                    it.get_w_h_Url(NBImage.Size._1200_600)
                }
            }

            register(binding.includeNewLabel.txtNew) { e, it ->
                e.updateNewLabel(it)
            }

            register(binding.viewShadow) { e, _ ->
                e.view.editAppearance {
                    // BOTTOM_TOP puts the first color at the bottom edge and the second at the
                    // top.
                    editGradient(
                            orientation = GradientDrawable.Orientation.BOTTOM_TOP,
                            colors = arrayOf("#86333333", "#02ffffff")
                    )
                }
            }

            register(binding.txtPr) { e, it ->
                e.updatePr(it)

                e.view.editAppearance {
                    editCorner(4, R.color.white)
                }

                // Set after updatePr, so this color is the one left on the view even if updatePr
                // sets a text color of its own.
                e.view.setTextColor(ViewUtil.getColor(R.color.text_light))
            }

            register(binding.txtTitle) { e, it ->
                e.updateTitle(it)
            }
        }
    }

    /**
     * The companion is the HolderFactory that builds this holder from a parent and an inflater.
     */
    companion object : HolderFactory<ArticleHeaderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ArticleHeaderHolder
                = ArticleHeaderHolder(viewGroup, inflater)
    }
}
