/*
 * Binds a TopDesignCollectedModel into a top-screen row: a title chosen by the model's kind, a
 * "more" button that logs an event and opens the matching timeline fragment, and a grid of image
 * cells laid out by initViews. Each bound cell clears its frame and hosts a freshly built
 * TopDesignHolder sized from the window width. The first cell is larger and can play video.
 * Subclasses call initViews with their cell count, and reload always pages the model.
 */
package jp.pelvofen.kotlin.view.adapter.binder.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.Px
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.design.TopFragment
import jp.pelvofen.kotlin.fragment.timeline.TopLatestDesignFragment
import jp.pelvofen.kotlin.fragment.timeline.TopPopularDesignFragment
import jp.pelvofen.kotlin.fragment.timeline.TopRecommendedDesignFragment
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.DesignTimelineKind
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.view.adapter.binder.ReloadableHolder
import jp.pelvofen.kotlin.view.binder.AbstractDesignHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.kotlin.view.binder.TopDesignHolder

open class TopDesignCollectedHolder<T : TopDesignCollectedModel<*>> : ReloadableHolder<T, TopFragment> {
    constructor(viewGroup: ViewGroup, inflater: LayoutInflater) : this(inflater.inflate(R.layout.row_top_collected_design, viewGroup, false))
    constructor(itemView: View) : super(itemView) {
        put<TextView>(R.id.txt_title) {
            // TopVideos has a title, but any kind outside these four throws AssertionError during
            // binding.
            val t = when (it.kind) {
                DesignTimelineKind.TopRecommend -> "注目のデザイン"
                DesignTimelineKind.TopPopular -> "人気のデザイン"
                DesignTimelineKind.TopNew -> "最新のデザイン"
                DesignTimelineKind.TopVideos -> "\uD83C\uDFA5 MOVIE \uD83C\uDFA5"
                else -> throw AssertionError("illegal operation.")

            }
            view.setText(t)
        }
        optPut<TextView>(R.id.btn_more){ model ->
            view.setOnClickListener {
                // Only TopRecommend, TopPopular and TopNew have a destination; for any other kind,
                // including TopVideos, a tap throws AssertionError.
                val c = when(model.kind){
                    DesignTimelineKind.TopRecommend ->{
                        FirebaseManager.Event.ACTION_TAP_TOP_FOCUS_DESIGN_TOP.send()
                        TopRecommendedDesignFragment::class.java
                    }
                    DesignTimelineKind.TopPopular ->{
                        FirebaseManager.Event.ACTION_TAP_TOP_POPULAR_DESIGN_TOP.send()
                        TopPopularDesignFragment::class.java
                    }
                    DesignTimelineKind.TopNew ->{
                        FirebaseManager.Event.ACTION_TAP_TOP_NEW_DESIGN_TOP.send()
                        TopLatestDesignFragment::class.java
                    }
                    else -> throw AssertionError("illegal operation.")
                }
                (parent as HomeChildFragment).replaceFragment(c, model.originTimelineBundle)
            }
        }
    }
    protected fun initViews(size:Int, inflater: LayoutInflater, hasVideo : Boolean = false) {
        // Worked example: with windowWidth 1080, px(1) = 3 and px(2) = 6, match is (1080 - 6) / 2
        // + 3 = 540 and half is 270. The first cell is then 543 square and the others 270.
        @Px val match = (windowWidth - px(2)) / 2 + px(1)
        @Px val half = match / 2
        for (i in 0 until size) {
            // Cell views are looked up by name, img_number1 to img_number{size}, so the layout
            // must define that many. Android returns 0 for a name that is missing.
            @IdRes val id = context.resources.getIdentifier(
                    "img_number${i + 1}", "id",
                    context.packageName
            )
            put<FrameLayout>(id) { m ->
                setState(BinderState.Visible)
                // the first image takes the large cell, the rest share the small ones
                @Px val wh =  if (i == 0) match + px(1) else half
                view.layoutParams.apply {
                    width = wh
                    height = wh
                }
                // When there are fewer designs than cells, the trailing cells get null and return
                // before any content is added; setVisible receives whether a design exists.
                val p = m.getOrNull(i)
                setVisible(View.INVISIBLE, p != null)
                p ?: return@put
                // Clearing the frame first stops holders from piling up when the row is bound
                // again.
                view.removeAllViews()
                val inner = object : TopDesignHolder(inflater) {

                    override val timelineBundle: Bundle?
                        get() {
                            return m.timelineBundle
                        }

                    // Each kind logs its own tap event for design detail; any other kind logs
                    // none.
                    override fun getMoveEventForDesignDetail(): FirebaseManager.Event? {
                        return when (m.kind) {
                            DesignTimelineKind.TopRecommend -> FirebaseManager.Event.ACTION_TAP_TOP_FOCUS_DESIGN
                            DesignTimelineKind.TopPopular -> FirebaseManager.Event.ACTION_TAP_TOP_POPULAR_DESIGN
                            DesignTimelineKind.TopNew -> FirebaseManager.Event.ACTION_TAP_TOP_NEW_DESIGN
                            else -> null
                        }
                    }

                }
                view.addView(inner.itemView)
                // parentTraceable is copied before init and the bind, so the inner holder can
                // reach the same parent.
                inner.parentTraceable = parentTraceable
                inner.init(AbstractDesignHolder.PhotoTimelineMode.Top, wh)
                // Only the first cell plays video, and only when the caller asks for it.
                if(hasVideo && i == 0){
                    inner.activateVideo(p.id)
                }
                inner.notifyItemChanged(p)
            }
        }
    }
    /**
     * Unlike the article row, a model that already has items is not reused; every reload pages.
     */
    override fun onReload(model: T, callback: ResultCallback<T>) {
        model.paging(callback)
    }
}
