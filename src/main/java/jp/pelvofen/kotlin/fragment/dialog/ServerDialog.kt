/*
 * Lists Servers in one column and, on connect, saves the selected server's url and apiUrl as the
 * debug servers. It then calls ServerUrl.setUrl(), runs connectCallback and closes. The list is
 * reloaded each time the view is created, and observers are dropped when the view is destroyed.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.ServerUrl
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.view.annotation.NBClick

class ServerDialog : AbstractListModelDialog() {

    val model by lazy {
        Servers()
    }
    var connectCallback: () -> Unit = { }

    companion object {
        @JvmStatic
        fun show(parent: DialogParent): ServerDialog {
            val f = ServerDialog()
            AbstractDialog.show(f, parent)
            return f
        }
    }

    override val layoutResourceId: Int
        get() = R.layout.fragment_debug_url_select_dialog

    override val horizontalCol: Int
        get() = 1

    @NBClick(R.id.connect_button)
    fun onClickConnect(v: View) {
        // With nothing selected the button does nothing and the dialog stays open.
        if (model.selectedServer == null) {
            return
        }
        // Both preferences are written before ServerUrl.setUrl(), which takes no arguments.
        prefs.setDebugServerUrl(model.selectedServer!!.url)
        prefs.setDebugApiServer(model.selectedServer!!.apiUrl)
        ServerUrl.setUrl()
        connectCallback.invoke()
        dismiss()
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return AbstractRecyclerAdapter(holderGenerator, model)
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        manager.register(Server::class.java, ServerUrlHolder)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // Unlike the date dialog, this reloads on every view creation, even when entries exist.
        this.model.reload(this)
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Pairs with the reload above, so the model holds no observers after the view is gone.
        this.model.unregisterAllObserver()
    }
}
