/*
 * Binds an editable text field to a FreeInputModel, so typing writes straight back into the model.
 * One watcher per holder is created lazily and writes to currentModel. Rebinding to another model
 * therefore sends edits there without adding another listener.
 */
package jp.pelvofen.kotlin.model.salon.reservation

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.ViewBinder
import jp.pelvofen.view.MyEditTextView

class FreeInputHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<FreeInputModel, ReservationConfirmFragment>(inflater.inflate(R.layout.row_reservation_demand, viewGroup, false)) {
    private var watcher: TextWatcher? = null
    /**
     * Set on each bind; the shared watcher writes to whichever model was bound last.
     */
    private var currentModel: FreeInputModel? = null

    init {
        put<MyEditTextView, FreeInputModel>(R.id.edit_demand,
                fun ViewBinder<MyEditTextView, FreeInputModel>.(model: FreeInputModel) {

                    currentModel = model
                    // Created once and reused, so repeated binds never stack several watchers on
                    // the view.
                    if (watcher == null) {
                        watcher = object : TextWatcher {
                            override fun afterTextChanged(s: Editable?) = Unit

                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                                // Runs on every edit, so the model always holds the full current
                                // text.
                                currentModel?.input = text.toString()
                            }
                        }
                    }
                    // 配下で setText する時に反応してしまうのでいったん外す
                    view.removeTextChangedListener(watcher)
                    view.setText(model.input, TextView.BufferType.NORMAL)
                    view.addTextChangedListener(watcher)
                }).destroy {
            // The destroy block detaches the watcher, so the view stops writing into the last
            // bound model.
            view.removeTextChangedListener(watcher)
        }
    }

    companion object : HolderFactory<FreeInputHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): FreeInputHolder {
            return FreeInputHolder(viewGroup, inflater)
        }
    }
}
