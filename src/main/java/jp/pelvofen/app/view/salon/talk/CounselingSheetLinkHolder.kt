/*
 * Renders a talk row that links to the counseling sheet. The row is styled with editCorner at 22
 * in light and a secondary_300 stroke. Its update button opens AccountEditActivity with the
 * CounselingSheet web context, started from the fragment's home activity. The model carries no
 * data, so nothing depends on it.
 */
package jp.pelvofen.app.view.salon.talk

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.activity.AccountEditActivity
import jp.pelvofen.app.activity.WebAppContext
import jp.pelvofen.app.fragment.salon.TalkFragment
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowCounselingSheetLinkBinding

class CounselingSheetLinkHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<CounselingSheetLink, RowCounselingSheetLinkBinding, TalkFragment>(
    RowCounselingSheetLinkBinding.inflate(inflater, viewGroup, false)) {

    init {
        // Styling is applied in init rather than in a bind block because it does not vary with the
        // model.
        itemView.editAppearance {
            this.editCorner(22, R.color.light)
            this.editStroke(R.color.secondary_300)
        }
        register(binding.btnUpdate) {
            view.setOnClickListener {
                AccountEditActivity.startActivity(parent.homeActivity, WebAppContext.CounselingSheet)
            }
        }
    }

    companion object : HolderFactory<CounselingSheetLinkHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): CounselingSheetLinkHolder {
            return CounselingSheetLinkHolder(viewGroup, inflater)
        }
    }
}
