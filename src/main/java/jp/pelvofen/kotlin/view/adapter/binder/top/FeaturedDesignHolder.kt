/*
 * Builds the featured-design row of the top screen from a FeaturedDesignTimelineModel. Each put
 * registers a binder for one view id: a styled header, the title in corner quotes, a "more"
 * button, one large cell and four small cells. The large cell shows element 0 of the model and the
 * small cells show elements 1 to 4, each wrapped in a freshly built TopDesignHolder whose view is
 * placed into the cell. The "more" button logs an analytics event and swaps the parent fragment
 * for a design search filtered by the model's keyword. A reload fetches a page only while the
 * model is still empty.
 */
package jp.pelvofen.kotlin.view.adapter.binder.top

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.design.TopFragment
import jp.pelvofen.kotlin.fragment.timeline.DesignSearchResultFragment
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.DesignSearchTimelineModel
import jp.pelvofen.kotlin.model.photo.DesignTimelineKind
import jp.pelvofen.kotlin.model.photo.FeaturedDesignTimelineModel
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.DividerDelegate
import jp.pelvofen.kotlin.view.DividerEntity
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.binder.ReloadableHolder
import jp.pelvofen.kotlin.view.binder.AbstractDesignHolder
import jp.pelvofen.kotlin.view.binder.TopDesignHolder

class FeaturedDesignHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        ReloadableHolder<FeaturedDesignTimelineModel, TopFragment>(
                inflater.inflate(R.layout.row_top_featured_design, viewGroup, false)
        ),
        DividerDelegate by DividerEntity() {

    override fun notifyItemChanged(model: FeaturedDesignTimelineModel) {
        // The divider is added on every bind, before the base class handles the model.
        addDivider(itemView, R.id.container)
        super.notifyItemChanged(model)
    }

    /**
     * An empty model pages in data and reports through the callback. A model that already has
     * items is reported back at once without fetching.
     */
    override fun onReload(model: FeaturedDesignTimelineModel, callback: ResultCallback<FeaturedDesignTimelineModel>) {
        if (model.isEmpty())
            model.paging(callback)
        else
            callback.notifySuccess(model)
    }

    companion object : HolderFactory<FeaturedDesignHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = FeaturedDesignHolder(viewGroup, inflater)
    }

    init {
        put(R.id.txt_title1) { binder, _: FeaturedDesignTimelineModel -> binder.view.text = ViewUtil.html("<font color=\"#ED6BA0\">˗ˏˋ</font>  デザイン特集  <font color=\"#ED6BA0\">ˎˊ˗</font>") }
        put(R.id.txt_name) { binder, model: FeaturedDesignTimelineModel -> binder.view.text = String.format("『%s』", model.title) }

        put(R.id.btn_more) { binder, model: FeaturedDesignTimelineModel ->
            binder.view.setOnClickListener {
                FirebaseManager.Event.ACTION_TAP_TOP_FEATURED_DESIGN_TOP.send()
                (this@FeaturedDesignHolder.parent as HomeChildFragment<Fragment>)
                        .replaceFragment(DesignSearchResultFragment::class.java,
                                DesignSearchTimelineModel.bundle(DesignTimelineKind.SearchResult,
                                        PhotoSearchConditions.instance().also {
                                            it.freeWord = model.keyword
                                        },
                                        true)
                        )
            }
            Unit
        }

        // Sizes are computed once per holder from the window width minus px(34), using integer
        // division. For example, if the window is 1080 and px(34) is 102, then itemWidth is 489
        // and subItemWidth is 244, so two small cells roughly span the large one.
        val windowWidth = getWindowWidth() - px(34)
        val itemWidth = windowWidth / 2
        val subItemWidth = itemWidth / 2
        put(R.id.img_main) { binder, model: FeaturedDesignTimelineModel ->
            binder.view.layoutParams.apply {
                // The large cell is px(1) wider and taller than the width handed to its inner
                // holder.
                width = px(1) + itemWidth
                height = px(1) + itemWidth
            }.also { lp ->
                binder.view.removeAllViews()
                // With no element 0, the cell keeps its size but stays empty.
                model.getOrNull(0)?.let {
                    object : TopDesignHolder(inflater) {
                        override fun getTimelineBundle() = model.timelineBundle

                        override fun getMoveEventForDesignDetail() = FirebaseManager.Event.ACTION_TAP_TOP_FEATURED_DESIGN
                    }.also { holder ->
                        binder.view.addView(holder.itemView)
                        // parentTraceable is copied before init and notifyItemChanged so the inner
                        // holder has it while binding.
                        holder.parentTraceable = this@FeaturedDesignHolder.parentTraceable
                        holder.init(AbstractDesignHolder.PhotoTimelineMode.Top, itemWidth)
                        // Elements must be Photo instances, or the cast throws.
                        holder.notifyItemChanged(it as Photo)
                    }
                }
            }
            // Makes the lambda yield Unit instead of the layout params returned by the chain.
            Unit
        }

        // Sub images are bound to views img_sub1..img_sub4, looked up by resource name
        for (i in 0..3) {
            val index = i + 1
            val resName = "img_sub$index"
            // getIdentifier returns 0 when the layout has no such id.
            val id = context.resources.getIdentifier(resName, "id", context.packageName)
            put(id) { binder, model: FeaturedDesignTimelineModel ->
                binder.view.layoutParams.apply {
                    width = subItemWidth
                    height = subItemWidth
                }.also {
                    binder.view.removeAllViews()
                    // Small cell i shows element i + 1, because element 0 belongs to the large
                    // cell.
                    model.getOrNull(i + 1)?.let {
                        object : TopDesignHolder(inflater) {
                            override fun getTimelineBundle() = model.timelineBundle

                            override fun getMoveEventForDesignDetail() = FirebaseManager.Event.ACTION_TAP_TOP_FEATURED_DESIGN
                        }.also { holder ->
                            binder.view.addView(holder.itemView)
                            holder.parentTraceable = this@FeaturedDesignHolder.parentTraceable
                            holder.init(AbstractDesignHolder.PhotoTimelineMode.Top, subItemWidth)
                            holder.notifyItemChanged(it as Photo)
                        }
                    }
                }
            }
        }
    }
}
