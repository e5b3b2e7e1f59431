/*
 * Binds the LINE ID detail row: members see the ID in dark gray, and everyone else sees a prompt
 * in the primary color.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.salon.detail.LineIdData
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class LineIdHolder(viewGroup: ViewGroup, inflater: LayoutInflater): DetailDataHolder<LineIdData>(viewGroup, inflater) {

    companion object: HolderFactory<LineIdHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): LineIdHolder {
            return LineIdHolder(viewGroup, inflater)
        }
    }

    override fun expandedData(view: TextView, model: LineIdData) {
        // Membership is read on every bind, so the row follows the current login state.
        val login = prefs.userIsMember
        view.text = if (login) model.data else "LINE IDを表示"
        view.setTextColor(if (login) ViewUtil.getColor(R.color.txt_grayMoreDark) else ViewUtil.getColor(R.color.primary_400))
        // The tap listener is set for members and non-members alike and asks for login through
        // parent.
        view.setOnClickListener {
            AppUtils.requestLogin(parent)
        }
    }

}
