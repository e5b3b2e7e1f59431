/*
 * Binds a square tile for a temporary media item: the image, a video badge, a remove button,
 * upload progress, a retry link and an error message. The holder also receives verification
 * results. On each bind it drops its registration on the previously bound item's error model and
 * registers with the new one. It then shows that model's current error at once. Retrying restarts
 * the upload and rebinds the same item.
 */
package jp.pelvofen.app.view.verification

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.model.verification.ThrowVerificationResult
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCircle
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowImageBinding

class TemporaryMediaHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<TemporaryMediaItem, RowImageBinding, NBFragment<*>>(RowImageBinding.inflate(inflater, viewGroup, false)), ThrowVerificationResult.Receivable {

    // Removes this holder from the errors of the media it was last bound to.
    private var unregisterBound: (() -> Unit)? = null

    init {
        register(binding.imgImage) { u ->
            view.setImageURI(u.media.displayUri)
        }

        register(binding.iconVideo) { u -> visible = u.media.videoThumbnail != null }.initializer { view.gone() }

        register(binding.btnRemove) { u ->
            visible = u.removeEnabled
            // The callback receives the media's own index, not the adapter position.
            view.setOnClickListener { u.removeCallback(u.media.index) }
        }.initializer { view.editAppearance { editCircle(R.color.alphaGray) } }

        register(binding.progress) { u -> visible = u.media.uploading }.initializer { view.gone() }

        register(binding.txtErrorMessage) { u ->
            unregisterBound?.invoke()
            // Unregistering before registering leaves one registration on this model even when the
            // same item is bound again.
            u.media.receiveErrors.model.unregister(this@TemporaryMediaHolder)
            u.media.receiveErrors.model.register(this@TemporaryMediaHolder)
            // Captured in a local, so the cleanup targets this model even after later binds.
            val boundModel = u.media.receiveErrors.model
            unregisterBound = { boundModel.unregister(this@TemporaryMediaHolder) }
            // Shows the verifier's current error right away; a null error hides the message.
            receive(u.media.receiveErrors.model.verifier.error)
        }.initializer { view.gone() }

        register(binding.txtRetry) { u ->
            visible = u.media.retryRequired
            view.setOnClickListener {
                u.media.retryUpload()
                // Rebinds the same item, so progress and retry visibility reflect the state after
                // retryUpload.
                updatable(u)
            }
        }.initializer { view.gone() }
    }

    /**
     * Sets the tile to a viewSize by viewSize square; this needs itemView to already have layout
     * params.
     */
    fun init(viewSize: Int) {
        itemView.layoutParams.apply {
            width = viewSize
            height = viewSize
        }
    }

    override fun receive(error: ResponseError?) {
        binding.txtErrorMessage.text = error?.message ?: ""
        // A null error blanks the text and hides the view.
        binding.txtErrorMessage.visibility = ViewUtil.getVisible(error != null)
    }

    companion object : HolderFactory<TemporaryMediaHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = TemporaryMediaHolder(viewGroup, inflater)
    }

}
