/*
 * Lays out one row as a large main tile and two small tiles, each a FrameLayout into which a new
 * DesignWithVideoHolder is inflated on every bind. The model's direction decides which side the
 * main tile hugs and where the small tiles go, and child photos fill the small tiles by index.
 * Nested holders inherit parentTraceable and report the row's position as originPosition for video
 * playback.
 */
package jp.pelvofen.app.view.photo

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import jp.pelvofen.R
import jp.pelvofen.app.fragment.timeline.AbstractDesignTimelineFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowLargePhotoBinding

class LargePhotosHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<LargePhoto, RowLargePhotoBinding, AbstractDesignTimelineFragment<*>>(RowLargePhotoBinding.inflate(inflater, viewGroup, false)) {

    companion object : HolderFactory<LargePhotosHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): LargePhotosHolder {
            return LargePhotosHolder(viewGroup, inflater)
        }
    }

    init {
        val holder = this

        register(binding.imgMain) { binder, model ->
            (binder.view.layoutParams as RelativeLayout.LayoutParams).apply {
                // The main tile is two thirds of the window width, less half a px(1) gap. For
                // example, windowWidth 1080 with px(1) = 3 gives 720 - 1 = 719 wide and 722 high,
                // because the integer division 3/2 gives 1.
                width = (windowWidth / 1.5f).toInt() - px(1) / 2
                height = width + px(1)
                // The 1-unit margin sits on the side facing the small tiles. ALIGN_PARENT_END is
                // cleared before it is re-added so that a recycled view does not keep the previous
                // row's alignment.
                marginEnd = if (model.isLeft) px(1) else 0
                marginStart = if (model.isRight) px(1) else 0
                removeRule(RelativeLayout.ALIGN_PARENT_END)
                if (model.isRight) addRule(RelativeLayout.ALIGN_PARENT_END)
            }

            // This drops the holder inflated by the previous bind before a new one is added.
            binder.view.removeAllViews()

            val item = object : DesignWithVideoHolder(inflater) {
                override val originPosition: Int
                    get() = model.position
            }.apply { parentTraceable = holder.parentTraceable }

            binder.view.addView(item.itemView)
            // The tile's height is passed as the size argument so the nested holder matches the
            // tile.
            item.init(BasicDesignHolder.Type.Top, binder.view.layoutParams.height)
            item.notifyItemChanged(model.photo)
        }

        listOf(binding.imgSub1, binding.imgSub2).forEachIndexed { index, frameLayout ->
            register(frameLayout) { binder, model ->
                (binder.view.layoutParams as RelativeLayout.LayoutParams).apply {
                    // Small tiles are squares one third of the window width. They are placed after
                    // the main tile for left rows and before it for right rows; both rules are
                    // cleared first for recycling.
                    width = (windowWidth / 3.0f).toInt()
                    height = width
                    removeRule(RelativeLayout.END_OF)
                    removeRule(RelativeLayout.START_OF)
                    addRule(if (model.isLeft) RelativeLayout.END_OF else RelativeLayout.START_OF, R.id.img_main)
                }

                binder.view.removeAllViews()

                // When child has no photo at this index, the tile stays empty, since its views
                // were already removed.
                val photo = model.child.getOrNull(index) ?: return@register
                val item = object : DesignWithVideoHolder(inflater) {
                    override val originPosition: Int
                        get() = model.position
                }.apply { parentTraceable = holder.parentTraceable }

                binder.view.addView(item.itemView)
                item.init(BasicDesignHolder.Type.Top, binder.view.layoutParams.width)
                item.notifyItemChanged(photo)
            }
        }
    }
}
