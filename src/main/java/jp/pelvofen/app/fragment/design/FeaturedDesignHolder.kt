/*
 * Binds one featured-design row: its title, its opening date, an optional related article, a
 * button that opens a design search, and a grid of one large and four small photo tiles. Each view
 * is registered with a lambda that receives the current item as v.value. The article and the photo
 * tiles are nested holders. Each is built fresh on every bind, after the container's old children
 * are removed. Tile sizes are worked out once, when the holder is constructed, from the window
 * width.
 */
package jp.pelvofen.app.fragment.design

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.fragment.timeline.DesignSearchResultFragment
import jp.pelvofen.app.model.artilcles.ArticleItem
import jp.pelvofen.app.model.photo.FeaturedDesignItem
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.model.photo.timeline.DesignSearchTimeline
import jp.pelvofen.app.model.photo.timeline.FeaturedTimeline
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.FirebaseManager.Event
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.invisible
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.photo.BasicDesignHolder
import jp.pelvofen.app.view.photo.TopDesignHolder
import jp.pelvofen.databinding.RowFeaturedDesignBinding

class FeaturedDesignHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<FeaturedDesignItem, RowFeaturedDesignBinding, FeaturedDesignListFragment>(
    RowFeaturedDesignBinding.inflate(inflater, viewGroup, false)
) {

    /**
     * The companion object is the factory that FeaturedDesignListFragment registers for
     * FeaturedDesignItem rows.
     */
    companion object : HolderFactory<FeaturedDesignHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): FeaturedDesignHolder {
            return FeaturedDesignHolder(viewGroup, inflater)
        }
    }

    init {

        register(binding.txtName) { v ->
            view.text = v.value.title
        }
        register(binding.txtDate) { v ->
            view.text = Dates.format("yyyy/M/d〜", v.value.openDatetime.date)
        }.initializer {
            view.setLeftDrawable(R.drawable.ic_calendar, 12, colorRes =R.color.secondary_500)

        }
        // Visibility and the 24px bottom margin both depend on whether relatedArticle is present,
        // so a row without an article takes no space below.
        register(binding.layoutArticle) { v ->
            setVisible(4, v.value.relatedArticle != null)
            (view.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = if(v.value.relatedArticle != null) px(24) else 0
            // Children are cleared before the null check, so a recycled row never keeps the
            // previous item's article view.
            view.removeAllViews()

            val r = v.value.relatedArticle ?: return@register
            FeaturedDesignArticleHolder(inflater).also {
                view.addView(it.itemView)
                // parentTraceable is copied from this holder before the nested holder is bound.
                it.parentTraceable = this@FeaturedDesignHolder.parentTraceable
                it.notifyItemChanged(ArticleItem(r,"nothing"))
            }
        }.initializer {
            view.invisible()
        }
        register(binding.btnMore) { v ->
            view.setOnClickListener {
                Event.ACTION_TAP_TOP_FEATURED_DESIGN_LIST_TOP.send()
                //解説：デザイン一覧へ遷移
                parent.replaceFragment(
                    DesignSearchResultFragment::class.java,
                    DesignSearchTimeline.bundle(PhotoSearchConditions.instance(OrderManager.ListKind.DesignKeyword).also {
                        it.freeWord = v.value.keyword
                        it.enableAds()

                        // The search carries the item's keyword as free word, enables ads, and
                        // adds the ids of every photo in the item.
                        it.photoIds.addAll(v.value.photos.map { it.id })
                    })
                )
            }
        }

        // Example: with a window width of 1080 and px(50) giving 150, width is 930, mainSize is
        // 465 and subSize is 232.5, which becomes 232 when truncated for layout.
        val width = windowWidth.toFloat() - px(50)
        val mainSize = width / 2
        val subSize = mainSize / 2
        register(binding.imgMain) { v ->

            view.layoutParams.width = (mainSize+ px(1)).toInt()
            view.layoutParams.height = view.layoutParams.width
            view.removeAllViews()
            // The first photo goes to the main tile; if the item has no photos, the tile stays
            // empty.
            val p = v.value.photos.getOrNull(0)?.let { Photo(it) } ?: return@register
            // Snack bars from this tile anchor to the list's refresh layout, and the timeline
            // bundle is built from the item id.
            object : TopDesignHolder(inflater) {
                override val snackBarTargetView: View?
                    get() = this@FeaturedDesignHolder.parent.refreshLayout
                override val moveEventForDesignDetail: Event
                    get() = Event.ACTION_TAP_TOP_FEATURED_DESIGN_LIST_PHOTO

                override val timelineBundle: Bundle
                    get() =  FeaturedTimeline.bundle(v.value.id, "history")
            }.apply {
                this@register.view.addView(itemView)
                parentTraceable = this@FeaturedDesignHolder.parentTraceable
                // The nested holder is given the tile's final width to size itself.
                init(BasicDesignHolder.Type.Top, this@register.view.layoutParams.width)


                notifyItemChanged(p)
            }
        }
        // The four small tiles show photos at indices 1 to 4. A missing photo leaves its tile
        // empty, and each lambda captures its own loop index.
        val subLayouts = arrayOf(binding.imgSub1, binding.imgSub2, binding.imgSub3, binding.imgSub4)
        for (index in 0..3) {
            val layout = subLayouts[index]
            register(layout) { v ->

                layout.layoutParams.width = subSize.toInt()
                layout.layoutParams.height = subSize.toInt()
                layout.removeAllViews()
                val p = v.value.photos.getOrNull(index + 1)?.let {
                    Photo(it)
                } ?: return@register
                object : TopDesignHolder(inflater) {
                    override val snackBarTargetView: View?
                        get() = this@FeaturedDesignHolder.parent.refreshLayout
                    override val moveEventForDesignDetail: Event
                        get() = Event.ACTION_TAP_TOP_FEATURED_DESIGN

                    override val timelineBundle: Bundle
                        get() =  FeaturedTimeline.bundle(v.value.id, "history")
                }.apply {
                    layout.addView(itemView)
                    parentTraceable = this@FeaturedDesignHolder.parentTraceable
                    init(BasicDesignHolder.Type.Top, subSize.toInt())


                    notifyItemChanged(p)
                }
            }
        }

    }
}
