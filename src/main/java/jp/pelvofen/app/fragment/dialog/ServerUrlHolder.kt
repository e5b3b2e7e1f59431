/*
 * Binds one server row of ServerDialog, where three text views show the item's desc, url and
 * apiUrl. The background is highlighted when the item equals the dialog's selectedServer. A click
 * stores the item as selectedServer, and that setter notifies the list, so rows rebind and the
 * highlight moves to the new row. The companion object is the factory that ServerDialog registers
 * for ServerItem rows.
 */
package jp.pelvofen.app.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.app.api.GetPelvofenServerList
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowDebugUrlSelectBinding

class ServerUrlHolder(viewGroup: ViewGroup, inflater: LayoutInflater): NBHolder<GetPelvofenServerList.ServerItem, RowDebugUrlSelectBinding, ServerDialog>(RowDebugUrlSelectBinding.inflate(inflater, viewGroup, false)) {

    companion object : HolderFactory<ServerUrlHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ServerUrlHolder {
            return ServerUrlHolder(viewGroup, inflater)
        }
    }

    init {
        // Each registered lambda receives the bound view and the current item, and sets that view
        // from the item whenever the row is bound.
        register(binding.txtDesc) { target, _item ->
            val t = target.view as TextView
            t.text = _item.desc
        }
        register(binding.txtServer) { target, _item ->
            val t = target.view as TextView
            t.text = _item.url
        }
        register(binding.txtApiUrl) { target, _item ->
            val t = target.view as TextView
            t.text = _item.apiUrl
        }
        register(binding.layoutBackground) { target, _item ->
            val t = target.view as LinearLayout
            // Reads the selection through parentTraceable() on every bind, so the colour follows
            // the latest selectedServer: primary_100 for the chosen item and light for every other
            // row.
            t.setBackgroundColor(ViewUtil.getColor(if (parentTraceable().model.selectedServer == _item) R.color.primary_100 else R.color.light))
        }
    }

    override fun onHolderClick(model: GetPelvofenServerList.ServerItem) {
        // Setting this triggers notifyUpdate, so this row gains the highlight and the previously
        // chosen row loses it.
        parent.model.selectedServer = model
    }
}
