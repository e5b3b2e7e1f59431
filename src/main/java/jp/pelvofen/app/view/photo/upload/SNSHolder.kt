/*
 * Renders one share target as a title, a tinted vector icon and a switch bound to the ShareableSNS
 * on/off state. The switch is loaded from model.isTrue and each user change flips the model.
 */
package jp.pelvofen.app.view.photo.upload

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import jp.pelvofen.app.fragment.design.upload.UploadFragment
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowUploadSnsBinding

class SNSHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<ShareableSNS, RowUploadSnsBinding, UploadFragment>(
        RowUploadSnsBinding.inflate(inflater, viewGroup, false)
    ) {

    companion object : HolderFactory<SNSHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SNSHolder {
            return SNSHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.txtSns) { binder, item ->
            binder.view.text = item.title
        }
        register(binding.imgSns) { binder, item ->
            val bitmap = ViewUtil.getVectorDrawableBitmap(item.iconId, item.tintColor)
            // The icon is rendered as a bitmap from iconId, and tintColor may be null.
            binder.view.setImageBitmap(bitmap)
        }
        register(binding.switchSns) { binder, model ->
            binder.view.setOnCheckedChangeListener(null)
            // The listener is cleared just before, so this programmatic change does not toggle the
            // model of a reused row.
            binder.view.isChecked = model.isTrue
            // toggle flips the model instead of copying the new check state, so the two stay in
            // step only because the switch was set from isTrue first.
            binder.view.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { compoundButton, b ->
                model.toggle()
            })
        }
    }
}
