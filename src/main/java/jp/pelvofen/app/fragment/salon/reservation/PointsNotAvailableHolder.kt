/*
 * Holder for the row shown when points can't be used. It binds no data and only inflates
 * RowPointsNotAvailableBinding without attaching it to the parent. The companion acts as its
 * HolderFactory, so list code builds these rows through generate.
 */
package jp.pelvofen.app.fragment.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowPointsNotAvailableBinding

/**
 * 点数不可用时的行/Holder
 */
class PointsNotAvailableHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<PointsNotAvailable, RowPointsNotAvailableBinding, ReservationSelectPaymentMethodFragment>(
    binding = RowPointsNotAvailableBinding.inflate(inflater, viewGroup, false)) {
    companion object :
        HolderFactory<PointsNotAvailableHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PointsNotAvailableHolder {
            return PointsNotAvailableHolder(viewGroup, inflater)
        }
    }
}
