/*
 * Binds one top-screen row for a collected timeline: its title, a message hidden when empty, a
 * see-more button that passes the model to its onClick, and up to nine design slots. Subclasses
 * call initViews once with the slot count; it hides all nine frames and registers binders only on
 * the first size frames. On each bind, every such frame is cleared, sized, and filled with a newly
 * built TopDesignHolder for the timeline entry at the same index, or hidden when no entry exists.
 */
package jp.pelvofen.app.view.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import jp.pelvofen.app.fragment.design.TopFragment
import jp.pelvofen.app.model.photo.timeline.DesignTimeline
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.photo.BasicDesignHolder
import jp.pelvofen.app.view.photo.TopDesignHolder
import jp.pelvofen.databinding.RowTopCollectedDesignBinding

open class TopDesignCollectedHolder<T : DesignTimeline>(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<TopDesignCollectedModel<T>, RowTopCollectedDesignBinding, TopFragment>(
    RowTopCollectedDesignBinding.inflate(inflater, viewGroup, false)
) {

    init {
        register(binding.txtTitle) { model -> view.setText(model.title) }
        register(binding.txtMessage) { model ->
            view.setText(model.message); setVisible(model.message.isNotEmpty())
        }
        register(binding.btnMore) { model ->
            view.setText(ViewUtil.seeMoreText()); view.setOnClickListener { model.onClick(model) }
        }
    }

    protected fun initViews(size: Int, inflater: LayoutInflater, hasVideo: Boolean = false) {
        val spaceWidth = px(2)
        // With windowWidth 1080, px(1)=3 and px(2)=6 this gives (1080-6)/2+3 = 540, so the first
        // slot is 543 square and the others 270.
        val width = (windowWidth - spaceWidth) / 2 + px(1)
        val smallWidth = width / 2
        val layouts =
            binding.run {
                arrayOf(
                    imgNumber1,
                    imgNumber2,
                    imgNumber3,
                    imgNumber4,
                    imgNumber5,
                    imgNumber6,
                    imgNumber7,
                    imgNumber8,
                    imgNumber9
                )
            }
        // Hiding every frame first keeps slots past size hidden, since they never get a binder.
        for (i in 0 until 9) {
            layouts[i].gone()
        }

        // Only the first `size` slots are bound to designs
        val targets = mutableListOf<FrameLayout>()
        // A size of zero or less yields no slots, and a size above nine is capped at nine by the
        // loop range.
        for (i in (0 until 9)) {
            if (i >= size) {
                break
            }
            targets.add(layouts[i])
        }
        targets.forEachIndexed { index, design ->
            register(design) { model ->
                val feed = model.timeline.getOrNull(index)
                // The first design is shown larger than the others
                val designSize = if (index == 0) width + px(1) else smallWidth
                // Rebinding reuses the frame, so the previous nested holder's view must be removed
                // before another is added.
                view.removeAllViews()
                // A timeline shorter than size leaves the extra slots hidden.
                if (feed == null) {
                    view.gone()
                    return@register
                }
                val param = view.layoutParams
                param.width = designSize
                param.height = designSize
                view.visible()

                val holder = object :
                    TopDesignHolder(inflater) {
                    override val snackBarTargetView: View
                        get() = this@TopDesignCollectedHolder.parent.refreshLayout

                    override val timelineBundle: Bundle
                        get() = model.timeline.bundle

                    override val moveEventForDesignDetail: FirebaseManager.Event?
                        get() = model.logEvent
                }
                view.addView(holder.itemView)

                holder.parentTraceable = parentTraceable
                holder.init(BasicDesignHolder.Type.Top, designSize)
                // Only the first slot plays video, and only when the caller asked for it.
                if (hasVideo && index == 0) {
                    holder.activateVideo(feed.value.id)
                }
                holder.notifyItemChanged(feed)
            }
        }
    }

}
