/*
 * Binds one shareable SNS row on the upload screen. It shows the item's title and an icon bitmap
 * built from the item's icon id and tint colour, and wires a switch that calls toggle() on the
 * item whenever it is flipped.
 */
package jp.pelvofen.kotlin.view.binder.photo.upload

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.design.upload.UploadFragment
import jp.pelvofen.kotlin.model.photo.upload.ShareableSNS
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class SNSHolder(parent: ViewGroup, inflater: LayoutInflater) : AbstractHolder<ShareableSNS, UploadFragment>(inflater.inflate(R.layout.row_upload_sns, parent, false)) {
    companion object : HolderFactory<SNSHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SNSHolder {
            return SNSHolder(viewGroup, inflater)
        }
    }

    init {
        put<TextView>(R.id.txt_sns) { item ->
            view.text = item.title
        }

        put<ImageView>(R.id.img_sns) { item ->
            view.setImageBitmap(ViewUtil.getVectorDrawableBitmap(item.iconId, item.tintColor))
        }

        put<SwitchCompat>(R.id.switch_sns) { item ->
            view.setOnCheckedChangeListener(null)
            view.isChecked = item.isTrue
            view.setOnCheckedChangeListener { compoundButton, b ->
                item.toggle()
            }
        }
    }
}
