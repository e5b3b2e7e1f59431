/*
 * Lays out one large-photo row: a main frame about two-thirds of the window wide on the left or
 * right, and up to two square sub frames one-third wide beside it. Each frame is rebuilt on every
 * bind. Old children are removed, and a fresh anonymous LargePhotoVideoHolder carrying the row's
 * position is created. That holder is then attached, initialized with the frame size and given its
 * photo.
 */
package jp.pelvofen.kotlin.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.timeline.AbstractTimelineFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class LargePhotosHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<LargePhoto, AbstractTimelineFragment<*>>(inflater.inflate(R.layout.row_large_photo, viewGroup, false)) {

    init {
        put<FrameLayout>(R.id.img_main) { model ->
            val params = view.layoutParams as RelativeLayout.LayoutParams
            // For example, with windowWidth 1080 and px(1) returning 2, the width is 720 - 1 = 719
            // and the height is 721.
            params.width = (windowWidth / 1.5f).toInt() - px(1) / 2
            params.height = params.width + px(1)
            // The one-unit gap goes on the side of the main frame that faces the sub frames.
            params.marginEnd = if (model.isLeft) px(1) else 0
            params.marginStart = if (model.isRight) px(1) else 0

            // Layout params survive across binds, so the rule is cleared before it is re-added.
            // Otherwise a left row would stay end-aligned from an earlier right row.
            params.removeRule(RelativeLayout.ALIGN_PARENT_END)
            if (model.isRight) {
                params.addRule(RelativeLayout.ALIGN_PARENT_END)
            }

            // Clearing first keeps holders from earlier binds from piling up in the frame.
            view.removeAllViews()
            val holder = object : LargePhotoVideoHolder(inflater) {
                override val originPosition: Int
                    get() = model.position
            }
            holder.setParentTraceable(parentTraceable)
            view.addView(holder.itemView)
            holder.init(AbstractDesignHolder.PhotoTimelineMode.Top, view.layoutParams.height)
            holder.notifyItemChanged(model.photo)
        }

        // Sub views are looked up by name: img_sub1, img_sub2
        for (index in 0..1) {
            put<FrameLayout>(context.resources.getIdentifier("img_sub" + (index + 1), "id", context.packageName)) { model ->
                val params = view.layoutParams as RelativeLayout.LayoutParams
                // With windowWidth 1080, each sub frame is 360 by 360.
                params.width = (windowWidth / 3.0f).toInt()
                params.height = params.width
                params.removeRule(RelativeLayout.END_OF)
                params.removeRule(RelativeLayout.START_OF)
                // A right-side main frame puts the subs before it; a left-side one puts them after
                // it.
                params.addRule(if (!model.isLeft) RelativeLayout.START_OF else RelativeLayout.END_OF, R.id.img_main)

                view.removeAllViews()
                // A missing child leaves the frame empty but still sized, and any earlier photo is
                // already cleared.
                val photo = model.child.getOrNull(index) ?: return@put
                val holder = object : LargePhotoVideoHolder(inflater) {
                    override val originPosition: Int
                        get() = model.position
                }
                holder.setParentTraceable(parentTraceable)
                view.addView(holder.itemView)
                holder.init(AbstractDesignHolder.PhotoTimelineMode.Top, view.layoutParams.width)
                holder.notifyItemChanged(photo)
            }
        }
    }

    companion object : HolderFactory<LargePhotosHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = LargePhotosHolder(viewGroup, inflater)
    }
}
