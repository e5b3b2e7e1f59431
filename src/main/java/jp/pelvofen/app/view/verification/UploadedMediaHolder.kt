/*
 * Shows one uploaded media thumbnail in a square cell with a video badge and a remove button. Bind
 * lambdas registered in init fill each view from an UploadedMediaItem. Initializer blocks set the
 * starting state: the badge is hidden and the button is drawn as a gray circle. The companion lets
 * adapters create holders through HolderFactory.
 */
package jp.pelvofen.app.view.verification

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCircle
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowImageBinding

class UploadedMediaHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<UploadedMediaItem, RowImageBinding, NBFragment<*>>(RowImageBinding.inflate(inflater, viewGroup, false)) {

    /**
     * Makes the cell viewSize by viewSize pixels. This relies on inflating against the parent,
     * which supplies layout params.
     */
    fun init(viewSize: Int) {
        itemView.layoutParams.apply {
            width = viewSize
            height = viewSize
        }
    }

    init {
        register(binding.imgImage) { binder, item ->
            binder.view.setImageURI(item.media.displayUri)
        }
        register(binding.iconVideo) { binder, item ->
            binder.setVisible(item.media.hasVideo)
        }.initializer {
            it.view.gone()
        }
        register(binding.btnRemove) { binder, item ->
            binder.setVisible(item.removeEnabled)
            // The listener is replaced on each bind, so a click reports the index of the item
            // bound last.
            binder.view.setOnClickListener {
                item.removeCallback(item.media.index)
            }
        }.initializer {
            it.view.editAppearance {
                editCircle(R.color.alphaGray)
            }
        }
    }

    companion object : HolderFactory<UploadedMediaHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): UploadedMediaHolder {
            return UploadedMediaHolder(viewGroup, inflater)
        }
    }
}
