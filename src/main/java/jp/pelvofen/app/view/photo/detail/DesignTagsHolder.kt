/*
 * Shows one tag category as a title and a wrap of tag chips. On each bind, the stored tag ids are
 * resolved through the shared tag manager and turned into chip views. Each chip opens a design
 * search for its tag. Subclasses can restyle the chips by overriding createView and can bind a
 * DesignTag subtype through T.
 */
package jp.pelvofen.app.view.photo.detail

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesPhotosRecordTagsDescribedTagRecord
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.fragment.timeline.DesignSearchResultFragment
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.model.photo.timeline.DesignSearchTimeline
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.PhotoTagManager
import jp.pelvofen.app.util.ServerUrl
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.util.setPadding
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowDesignDetailV2TagsBinding

/**
 * The bind lambdas only read category and tags, so any DesignTag subtype binds without extra code.
 */
open class DesignTagsHolder<T: DesignTag>(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<T, RowDesignDetailV2TagsBinding, DesignDetailFragment<*>>(RowDesignDetailV2TagsBinding.inflate(inflater, viewGroup, false)) {
    init {
        register(binding.txtTagCategory) { target, model ->
            target.view.text = model.category.name
        }
        // Old chips are cleared first, so a recycled holder never keeps another model's tags. An
        // empty tag list leaves the area empty.
        register(binding.txtTags) { target, model ->
            target.view.removeAllViews()
            for (tag in model.tags) {
                // An id that the manager cannot resolve is skipped with no placeholder.
                val photoTag = PhotoTagManager.instance().photoTag(tag) ?: continue
                val v = createView(photoTag)
                v.setOnClickListener {
                    // For id 15, the conditions are parsed from the server URL followed by
                    // "design/tag_15". The host fragment must be a HomeChildFragment, or the cast
                    // throws. The result screen opens in simple mode with the tag name as its
                    // title.
                    val conditions = PhotoSearchConditions.fromUri(ServerUrl.getUrl()+"design/tag_${photoTag.id}").enableAds()
                    (parentTraceable() as HomeChildFragment<*, *>).replaceFragment(DesignSearchResultFragment::class.java, DesignSearchResultFragment.simpleMode(DesignSearchTimeline.bundle(conditions, applyTimelineFilter = true), photoTag.name), conditions.formatUri())
                }

                // The chip is added before its layout params are read. Until the FlexboxLayout
                // attaches the new TextView, the view has no params to cast.
                target.view.addView(v)
                val lp = v.layoutParams as FlexboxLayout.LayoutParams
                lp.setMargins(px(4),px(4),px(4),px(4))
            }
        }
    }

    /**
     * Builds one chip: medium-sized text, rounded light background and a stroke, labelled with the
     * tag name.
     */
    protected open fun createView(tag: ServicesPhotosRecordTagsDescribedTagRecord): View {
        val view = TextView(context)
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_medium))
        view.setTextColor(ViewUtil.getColor(R.color.secondary_900))
        view.setPadding(12, 8)
        view.editAppearance {
            editCorner(16, R.color.light)
            editStroke(R.color.secondary_300)
        }
        view.text = tag.name
        return view
    }

    /**
     * The factory always builds the plain DesignTag variant. A holder for a subtype needs its own
     * factory.
     */
    companion object: HolderFactory<DesignTagsHolder<DesignTag>> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignTagsHolder<DesignTag> {
            return DesignTagsHolder(viewGroup, inflater)
        }

    }

}
