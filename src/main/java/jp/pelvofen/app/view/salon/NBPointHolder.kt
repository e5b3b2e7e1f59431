/*
 * Shows a point balance as a row and, when its point layout is tapped, opens the point history
 * screen. The registered block fills the text from the model. The click listener is set once in
 * init and reads parent only at tap time.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.activity.AccountEditActivity
import jp.pelvofen.app.activity.WebAppContext
import jp.pelvofen.app.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowNbPointBinding

class NBPointHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<NBPoint, RowNbPointBinding, SalonSearchFragment>(RowNbPointBinding.inflate(inflater, viewGroup, false)) {
    init {
        register(binding.txtPoint) { model -> view.text = model.value.toString() }
        binding.layoutPoint.setOnClickListener {
            // The history screen opens only when AppUtils.requestLogin returns false; otherwise
            // the tap does nothing further here.
            if (!AppUtils.requestLogin(parent)) {
                AccountEditActivity.startActivity(
                    parent.safeActivity,
                    WebAppContext.NBPointHistory
                )
            }
        }
    }

    companion object : HolderFactory<NBPointHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): NBPointHolder {
            return NBPointHolder(viewGroup, inflater)
        }
    }
}
