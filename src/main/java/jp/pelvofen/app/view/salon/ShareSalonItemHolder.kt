/*
 * Row holder for the share-to-salon dialog. Each talk record is displayed through a
 * SimpleSalonHolder that is given only the record's salon, and a tap hands the whole record to
 * ShareToSalonDialog.onSelectedSalon.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.api.generated.ServicesTalksFor_userTalkRecordForUser
import jp.pelvofen.app.fragment.dialog.ShareToSalonDialog
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.HolderSimpleSalonBinding

class ShareSalonItemHolder(
    viewGroup: ViewGroup, inflater: LayoutInflater
) : NBHolder<ServicesTalksFor_userTalkRecordForUser, HolderSimpleSalonBinding, ShareToSalonDialog>(HolderSimpleSalonBinding.inflate(inflater, viewGroup, false)) {

    private val holder = SimpleSalonHolder(binding)

    init {
        // Clicks stay with this row, whose onHolderClick passes the full talk record rather than
        // only its salon.
        holder.doNotManageClickEvent()
    }

    override fun notifyItemChanged(model: ServicesTalksFor_userTalkRecordForUser) {
        holder.notifyItemChanged(SimpleSalonHolderItem(model.salon))
        super.notifyItemChanged(model)
    }

    override fun onHolderClick(model: ServicesTalksFor_userTalkRecordForUser) {
        parent.onSelectedSalon(model)
    }

    companion object : HolderFactory<ShareSalonItemHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ShareSalonItemHolder {

            return ShareSalonItemHolder(viewGroup, inflater)
        }
    }
}
