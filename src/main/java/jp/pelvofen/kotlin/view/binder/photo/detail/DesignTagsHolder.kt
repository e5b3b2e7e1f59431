/*
 * Renders a design's tags under the category name as a wrapping row of chips, one chip for each
 * tag id that the shared tag manager can resolve. Tapping a chip builds a search for that tag and
 * asks the parent home fragment to switch to a search result screen. Subclasses can restyle chips
 * by overriding createView.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.design.DesignDetailFragment
import jp.pelvofen.kotlin.fragment.timeline.DesignSearchResultFragment
import jp.pelvofen.kotlin.model.photo.DesignSearchTimelineModel
import jp.pelvofen.kotlin.model.photo.DesignTimelineKind
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.model.photo.PhotoTag
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.PhotoTagManager
import jp.pelvofen.kotlin.util.ServerUrl
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

open class DesignTagsHolder<T : DesignTag>(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<T, DesignDetailFragment<*>>(inflater.inflate(R.layout.row_design_detail_v2_tags, viewGroup, false)) {
    init {
        // Computed once per holder and shared by all four margins of every chip.
        val margin = px(4)
        put<TextView>(R.id.txt_tag_category) { value ->
            view.text = value.category.name
        }
        // Inside the loop, view is the new chip and this.view is the FlexboxLayout container.
        put<FlexboxLayout>(R.id.txt_tags) { value: T ->
            synchronized(this@DesignTagsHolder) {
                // Clears chips from a previous bind so a recycled holder does not keep old tags
                // next to the new ones.
                this.view.removeAllViews()
                value.tags.forEach {
                    // Ids the tag manager does not know are skipped; return@forEach moves on to
                    // the next id instead of leaving the binder.
                    val tag = PhotoTagManager.instance().photoTag(it) ?: return@forEach
                    val view = createView(tag)
                    view.setOnClickListener {
                        // Tag id 12 yields a search URI ending in design/tag_12, with ads enabled
                        // on the resulting conditions.
                        val conditions = PhotoSearchConditions.fromUri("${ServerUrl.url}design/tag_${tag.id}")
                                .enableAds()

                        // The simple_mode flag and the tag-name title travel in the bundle to the
                        // search result fragment; the parent must be a HomeChildFragment or the
                        // cast throws ClassCastException.
                        DesignSearchTimelineModel.bundle(DesignTimelineKind.SearchResult, conditions)
                                .apply {
                                    putBoolean("simple_mode", true)
                                    putString("title", tag.name)
                                }
                                .apply {
                                    (parentTraceable() as HomeChildFragment).replaceFragment(
                                            DesignSearchResultFragment::class.java,
                                            this,
                                            conditions.formatUri()
                                    )
                                }
                    }
                    // Margins are set after adding because a freshly created TextView has no
                    // layout params until the FlexboxLayout assigns its own
                    // FlexboxLayout.LayoutParams.
                    this.view.addView(view)
                    (view.layoutParams as FlexboxLayout.LayoutParams).apply {
                        leftMargin = margin
                        topMargin = margin
                        rightMargin = margin
                        bottomMargin = margin
                    }
                }
            }
        }
    }

    /**
     * Builds a chip with medium text size given in pixels, the secondary color and the category
     * background; override to change chip looks.
     */
    protected open fun createView(tag: PhotoTag): View {
        return TextView(context).also {
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_medium))
            it.setTextColor(ViewUtil.getColor(R.color.secondary_900))
            it.background = ViewUtil.getDrawable(R.drawable.bg_article_category)
            it.text = tag.name
        }
    }

    companion object : HolderFactory<DesignTagsHolder<DesignTag>> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = DesignTagsHolder<DesignTag>(viewGroup, inflater)
    }
}
