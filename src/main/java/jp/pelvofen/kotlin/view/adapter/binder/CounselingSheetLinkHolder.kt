/*
 * Inflates row_counseling_sheet_link for a TalkFragment list and wires its btn_update text view to
 * open the account edit screen in the CounselingSheet context. The row shows no model data; the
 * binding only sets a click listener.
 */
package jp.pelvofen.kotlin.view.adapter.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.AccountEditActivity
import jp.pelvofen.kotlin.activity.WebAppContext
import jp.pelvofen.kotlin.fragment.salon.TalkFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class CounselingSheetLinkHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<CounselingSheetLink, TalkFragment>(inflater.inflate(R.layout.row_counseling_sheet_link, viewGroup, false)) {

    companion object : HolderFactory<CounselingSheetLinkHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): CounselingSheetLinkHolder {
            return CounselingSheetLinkHolder(viewGroup, inflater)
        }
    }

    init {
        // The model is not read here, as CounselingSheetLink has no fields; the click target
        // depends only on the parent fragment's homeActivity.
        put<TextView>(R.id.btn_update) {
            view.setOnClickListener {
                AccountEditActivity.startActivity(this@CounselingSheetLinkHolder.parent.homeActivity, WebAppContext.CounselingSheet)
            }
        }
    }
}
