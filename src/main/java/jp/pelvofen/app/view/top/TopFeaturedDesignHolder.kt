/*
 * Binds a featured-design record into one row of the top screen: a fixed decorated heading, the
 * record title, an optional related article, one large photo with up to four small ones, a button
 * that opens a keyword search, and a strip of past feature keywords. All views are registered once
 * in init, and each closure re-runs whenever a new record is bound. The photo closures build
 * nested TopDesignHolder objects. When one of them is clicked, it first seeds the shared
 * FeaturedTimeline from the record's photos if that timeline is still empty. Cell sizes are
 * computed once from the window width. The parent TopFragment supplies navigation and the snack
 * bar target.
 */
package jp.pelvofen.app.view.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ApiV6ServicesFeaturedFeaturedPhotosWithHistoriesRecord
import jp.pelvofen.app.fragment.design.FeaturedDesignListFragment
import jp.pelvofen.app.fragment.design.TopFragment
import jp.pelvofen.app.fragment.timeline.DesignSearchResultFragment
import jp.pelvofen.app.model.artilcles.ArticleItem
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.model.photo.timeline.DesignSearchTimeline
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.photo.timeline.FeaturedTimeline
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.photo.BasicDesignHolder
import jp.pelvofen.app.view.photo.TopDesignHolder
import jp.pelvofen.databinding.RowTopFeaturedDesignBinding

class TopFeaturedDesignHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<ApiV6ServicesFeaturedFeaturedPhotosWithHistoriesRecord, RowTopFeaturedDesignBinding, TopFragment>(RowTopFeaturedDesignBinding.inflate(inflater, viewGroup, false)) {
    /**
     * Lets callers create this holder through the HolderFactory interface.
     */
    companion object : HolderFactory<TopFeaturedDesignHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            TopFeaturedDesignHolder(viewGroup, inflater)
    }

    init {
        // Captured so that the anonymous holders below can reach this row's parent and
        // parentTraceable, because inside them `this` is the nested holder.
        val holder = this

        // タイトル
        register(binding.txtTitle1) { binder, _ ->
            binder.view.text =
                ViewUtil.html("<font color=\"#ED6BA0\">˗ˏˋ</font>  デザイン特集  <font color=\"#ED6BA0\">ˎˊ˗</font>")
        }
        register(binding.txtName) { binder, model ->
            binder.view.text = String.format("『%s』", model.title)
        }
        register(binding.layoutArticle) { binder, model ->
            binder.setVisible(View.INVISIBLE, model.relatedArticle != null)

            (binder.view.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                model.relatedArticle?.let {
                    // A bottom margin of 24 is added only when an article exists, so an empty area
                    // leaves no gap.
                    holder.px(24)
                } ?: 0

            // Cleared on every bind because the row is reused; without this, article views from
            // earlier records would pile up.
            binder.view.removeAllViews()
            // With no article, the closure stops after clearing and adds nothing.
            val article = model.relatedArticle ?: return@register
            val articleHolder = TopRelatedArticleHolder(inflater)
            binder.view.addView(articleHolder.itemView)
            // The nested article holder shares this row's parentTraceable and is given it before
            // it is bound.
            articleHolder.parentTraceable = holder.parentTraceable
            articleHolder.notifyItemChanged(
                ArticleItem(article, "nothing")
            )
        }.initializer { binder ->
            binder.state = BinderState.Invisible
        }
        register(binding.btnMore) { binder, model ->
            binder.view.setOnClickListener {
                // The tap event is sent before the fragment is replaced.
                FirebaseManager.Event.ACTION_TAP_TOP_FEATURED_DESIGN_TOP.send()
                parent.replaceFragment(
                    DesignSearchResultFragment::class.java,
                    DesignSearchTimeline.bundle(
                        PhotoSearchConditions.instance(OrderManager.ListKind.DesignKeyword).apply {
                            // The search uses the record keyword as its free word and restricts
                            // results to the ids of the record's photos.
                            freeWord = model.keyword
                            photoIds.addAll(model.photos.map { it.id })
                            enableAds()
                        }
                    )
                )
            }
        }

        // Computed once at construction. For example, if windowWidth is 1080 and px(34) is 102,
        // width is (1080 - 102) / 2 = 489.
        val width = (windowWidth - px(34)) / 2
        register(binding.imgMain) { binder, model ->
            binder.view.layoutParams.width = width + px(1)
            // The main cell is square, one pixel wider than width: 490 by 490 in the example
            // above.
            binder.view.layoutParams.height = binder.view.layoutParams.width
            binder.view.removeAllViews()
            // The first photo goes to the main cell; if the record has none, the cell stays empty.
            val photo = model.photos.getOrNull(0)?.let { Photo(it) } ?: return@register
            val photoHolder = object : TopDesignHolder(inflater) {
                override val snackBarTargetView
                    get() = holder.parent.refreshLayout

                override val timelineBundle
                    get() = FeaturedTimeline.bundle(model.id, "top")

                override val moveEventForDesignDetail
                    get() = FirebaseManager.Event.ACTION_TAP_TOP_FEATURED_DESIGN

                override fun onHolderClick(photo: Photo) {
                    // The cast requires the dictionary to return a FeaturedTimeline for this
                    // record's bundle.
                    val timeline = DesignTimelineDictionary.instance().get(timelineBundle) as FeaturedTimeline
                    // Loads the record's own photos into the shared timeline only when it has
                    // nothing yet, so the detail screen opened by the default click has a list to
                    // show.
                    if (timeline.isEmpty()) {
                        timeline.loadFrom(null, model.photos.map { Photo(it) })
                    }

                    // The base click behavior always runs after any seeding.
                    super.onHolderClick(photo)
                }
            }
            binder.view.addView(photoHolder.itemView)
            photoHolder.parentTraceable = holder.parentTraceable
            // The nested holder is initialised with the main cell's width (490 in the example)
            // before the photo is bound.
            photoHolder.init(BasicDesignHolder.Type.Top, binder.view.layoutParams.width)
            photoHolder.notifyItemChanged(photo)
        }

        // Integer half of width, for example 489 / 2 = 244.
        val size = width / 2
        listOf(
            binding.imgSub1,
            binding.imgSub2,
            binding.imgSub3,
            binding.imgSub4,
        ).forEachIndexed { index, viewBinding ->
            register(viewBinding) { binder, model ->
                binder.view.layoutParams.width = size
                binder.view.layoutParams.height = size
                binder.view.removeAllViews()
                // Sub cells take photos 1 to 4. With fewer photos, the later cells are cleared and
                // left empty.
                val photo = model.photos.getOrNull(index + 1)?.let { Photo(it) } ?: return@register
                val photoHolder = object : TopDesignHolder(inflater) {
                    override val snackBarTargetView
                        get() = holder.parent.refreshLayout

                    override val timelineBundle
                        get() = FeaturedTimeline.bundle(model.id, "top")

                    override val moveEventForDesignDetail
                        get() = FirebaseManager.Event.ACTION_TAP_TOP_FEATURED_DESIGN

                    override fun onHolderClick(photo: Photo) {
                        val timeline = DesignTimelineDictionary.instance().get(timelineBundle) as FeaturedTimeline
                        if (timeline.isEmpty()) {
                            timeline.loadFrom(null, model.photos.map { Photo(it) })
                        }

                        super.onHolderClick(photo)
                    }
                }
                binder.view.addView(photoHolder.itemView)
                photoHolder.parentTraceable = holder.parentTraceable
                photoHolder.init(BasicDesignHolder.Type.Top, size)
                photoHolder.notifyItemChanged(photo)
            }
        }

        // Opens the featured design list with an empty Bundle, whatever the bound record is.
        register(binding.viewHistory) { binder, model ->
            binder.view.setOnClickListener {
                FirebaseManager.Event.ACTION_TAP_TOP_FEATURED_DESIGN_LIST.send()
                parent.replaceFragment(FeaturedDesignListFragment::class.java, Bundle())
            }
        }.initializer { binder ->
            binder.view.editAppearance {
                // Rounded corners with radius 4 and the dark color are applied once, at
                // initialisation.
                editCorner(radius = 4, color = R.color.dark)
            }
        }

        register(binding.txtFeatureHistoryTags) { binder, model ->
            binder.view.text = model.histories.joinToString("　") { "#${it.keyword}" }
        }
    }
}
