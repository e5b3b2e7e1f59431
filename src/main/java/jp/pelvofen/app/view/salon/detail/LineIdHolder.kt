/*
 * Binds the title and contact-ID row of the salon detail list, showing the model's data only when
 * prefs.userIsMember is true and a link-coloured placeholder label otherwise.
 */
package jp.pelvofen.app.view.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.model.salon.detail.LineIdData
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonDetailDataBinding

class LineIdHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<LineIdData, RowSalonDetailDataBinding, SalonFragment>(RowSalonDetailDataBinding.inflate(inflater, viewGroup, false)) {

    /**
     * The companion is the HolderFactory, so the class name itself can be passed where a factory
     * is expected.
     */
    companion object : HolderFactory<LineIdHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): LineIdHolder {
            return LineIdHolder(viewGroup, inflater)
        }

    }

    init {
        register(binding.txtTitle) { view.text = it.title }
        register(binding.txtData) { model ->
            val isLogin = prefs.userIsMember
            view.text = if (isLogin)      model.data     else "LINE IDを表示"
            view.setTextColor(ViewUtil.getColor(if (isLogin) R.color.text_dark     else R.color.link_middle))
            // The listener is set for members and non-members alike and passes the owning parent
            // to AppUtils.requestLogin.
            view.setOnClickListener { AppUtils.requestLogin(parent) }
        }
    }
    
}
