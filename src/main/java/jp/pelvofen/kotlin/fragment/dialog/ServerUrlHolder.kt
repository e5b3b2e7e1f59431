/*
 * Binds one Server to a debug server-list row, registering with put a lambda per view id that
 * writes the description, server URL and API URL into text views. The background lambda compares
 * the row's model with the selectedServer of the parent dialog's Servers model to pick a highlight
 * colour. A click calls notifyUpdate on the server, which reaches the observer that
 * Servers.loadFrom attached.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class ServerUrlHolder(parent: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<Server, ServerDialog>(inflater.inflate(R.layout.row_debug_url_select, parent, false)) {

    init {
        put<TextView>(R.id.txt_desc) { model -> view.setText(model.desc) }
        put<TextView>(R.id.txt_server) { model -> view.setText(model.url) }
        put<TextView>(R.id.txt_api_url) { model -> view.setText(model.apiUrl) }
        // Highlight the row of the currently selected server
        put<View>(R.id.layout_background) { model ->
            view.setBackgroundColor(ViewUtil.getColor(if (parentTraceable.invoke().model.selectedServer == model) R.color.primary_100 else R.color.light))
        }
    }

    /**
     * notifyUpdate fires the observer set in Servers.loadFrom, which makes this server the
     * selection and notifies the whole list.
     */
    override fun onHolderClick(model: Server) {
        model.notifyUpdate()
    }

    /**
     * The companion object itself is the HolderFactory, so ServerUrlHolder can be passed wherever
     * a factory is expected.
     */
    companion object : HolderFactory<ServerUrlHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ServerUrlHolder = ServerUrlHolder(viewGroup, inflater)
    }
}
