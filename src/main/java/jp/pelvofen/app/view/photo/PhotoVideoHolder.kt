/*
 * Timeline row for a PhotoVideo. On every bind it sizes the row to a viewSize square, clears its
 * container and builds a new DesignWithVideoHolder. That child gets the row's type, height and
 * photo. init must run before binding, otherwise the row uses size 0 and the ImageOnly type.
 */
package jp.pelvofen.app.view.photo

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.fragment.timeline.AbstractDesignTimelineFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowPhotoVideoBinding

class PhotoVideoHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<PhotoVideo, RowPhotoVideoBinding, AbstractDesignTimelineFragment<*>>(
        RowPhotoVideoBinding.inflate(inflater, viewGroup, false)) {
    private var viewSize = 0
    private var type = BasicDesignHolder.Type.ImageOnly

    companion object : HolderFactory<PhotoVideoHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
                PhotoVideoHolder(viewGroup, inflater)
    }

    init {
        register(binding.imgMain) { model ->
            val layoutParams = itemView.layoutParams
            layoutParams.width = viewSize
            layoutParams.height = viewSize

            // Clears the child from the previous bind so rebinding a recycled row does not stack
            // holders.
            view.removeAllViews()

            val holder = object : DesignWithVideoHolder(inflater) {
                override val originPosition: Int
                    get() {
                        // The parent must be an AbstractDesignTimelineFragment. The position is
                        // looked up in its model on each read, not stored at bind time.
                        val fragment = parent as AbstractDesignTimelineFragment<*>
                        return fragment.model.indexOf(model)
                    }
            }
            holder.parentTraceable = parentTraceable

            view.addView(holder.itemView)
            // The height passed is the viewSize just assigned above.
            holder.init(type, itemView.layoutParams.height)
            holder.notifyItemChanged(model.photo)
        }
    }

    fun init(type: BasicDesignHolder.Type, viewSize: Int) {
        this.type = type
        this.viewSize = viewSize
    }
}
