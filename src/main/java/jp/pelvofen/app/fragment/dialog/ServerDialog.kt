/*
 * Lists the servers fetched by GetPelvofenServerList and lets the user pick one. On connect, it
 * stores the chosen url and apiUrl in prefs, calls ServerUrl.setUrl and the connect callback, then
 * closes. The inner Servers list feeds the adapter, and reload switches the progress, retry and
 * connect views around the asynchronous call. Row holders read and write selectedServer, whose
 * setter notifies observers so rows redraw.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.app.api.GetPelvofenServerList
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.util.ServerUrl
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.FragmentDebugUrlSelectDialogBinding

class ServerDialog : AbstractListModelDialog<FragmentDebugUrlSelectDialogBinding>() {

    companion object {
        @JvmStatic
        fun show(parent: DialogParent): ServerDialog {
            val dialog = ServerDialog()
            NBDialog.show(dialog, parent)

            return dialog
        }
    }

    inner class Servers : ListModel<GetPelvofenServerList.ServerItem>() {

        /**
         * Every assignment, even of the same item, calls notifyUpdate under the list's lock, so
         * each bound row recomputes its highlight.
         */
        var selectedServer: GetPelvofenServerList.ServerItem? = null
            set(value) {
                synchronized (this) {
                    field = value
                    this.notifyUpdate()
                }
            }

        override fun removeAt(index: Int): GetPelvofenServerList.ServerItem {
            return super.removeAt(index)
        }

        fun reload(heartbeatSensible: HeartbeatSensible) {
            // While the request runs, only the progress view shows; retry or connect appears once
            // the result arrives.
            binding.progress.visible()
            binding.btnRetry.gone()
            binding.btnConnect.gone()

            launch({ GetPelvofenServerList.call() }, heartbeatSensible) { result ->
                binding.progress.gone()
                  // A null result counts as failure: it offers retry and leaves the current list
                  // contents untouched.
                  if (result == null) {
                      binding.btnRetry.visible()
                } else {
                      binding.btnConnect.visible()
                    synchronized (this) {
                          // Clearing first makes the result replace the old rows rather than
                          // append to them; selectedServer is not reset here, so an earlier pick
                          // stays set.
                          this.clear()
                        this.addAll(result.urls)
                        this.notifyUpdate()
                    }
                }
            }
        }
    }

    /**
     * Runs after the chosen URLs are saved and before dismiss; it does nothing by default.
     */
    var connectCallback: () -> Unit = {}

    val model: Servers by lazy { Servers() }

    override val horizontalCol: Int = 1

    override val recyclerView: RecyclerView get() = binding.mainList

    override fun generateViewBinding(inflater: LayoutInflater): FragmentDebugUrlSelectDialogBinding =
        FragmentDebugUrlSelectDialogBinding.inflate(inflater, null, false)

    override fun createAdapter(): AbstractRecyclerAdapter {
        return AbstractRecyclerAdapter(holderGenerator, model)
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        manager.register(GetPelvofenServerList.ServerItem::class.java, ServerUrlHolder)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        binding.btnConnect.setOnClickListener {
            model.selectedServer?.let {
                // Adds a trailing slash only when missing, so "x/api" is stored as "x/api/" while
                // "x/api/" stays as is; without a selection the click does nothing.
                prefs.debugServerUrl = it.url + if (it.url.endsWith("/")) "" else "/"
                prefs.debugApiServer = it.apiUrl + if (it.apiUrl.endsWith("/")) "" else "/"
                ServerUrl.setUrl()
                connectCallback()
                dismiss()
            }
        }
        binding.btnRetry.setOnClickListener {
            model.reload(this)
        }
        // Loads once when the view is created; the retry button repeats the same call.
        model.reload(this)
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()

        // Drops all observers so the destroyed view's holders are no longer notified of selection
        // or list changes.
        model.unregisterAllObserver()
    }
}
