/*
 * Builds the payment screen's points row from a UseOfPoints item. It shows the user's available
 * points and the amount currently set in the booking form's pointAmountToConsume field. Tapping
 * edit opens PointAmountToConsumeEditDialog, and its callback writes the entered amount back into
 * that same form field. A separate text view shows the field's error message and is visible only
 * while a message exists.
 */
package jp.pelvofen.app.fragment.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.setRightDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowUsePointsBinding

class UseOfPointsHolder(viewGroup : ViewGroup, inflater : LayoutInflater)
    : NBHolder<UseOfPoints, RowUsePointsBinding, ReservationSelectPaymentMethodFragment>(RowUsePointsBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.txtAvailablePoint) { row, item ->
            row.view.text = "${item.user.availableNbPoint}pt"
        }
        register(binding.txtUsagePoint) { row, item ->
            val textView = row.view
            textView.text = "${item.form.pointAmountToConsume.value}pt"
        }

        // The arrow icon is set once when the row is built, because it does not change from item
        // to item.
        binding.btnEdit.let {
            it.setRightDrawable(R.drawable.ic_arrow_right, 14, colorRes = R.color.link_middle)
        }

        register(binding.btnEdit) { row, model ->
            val txt = row.view
            txt.setOnClickListener {
                val parent = this.parent
                // The callback clears the field's old error and then applies the new value. The
                // edit therefore starts without a stale message, and any error shown later comes
                // from the new amount.
                PointAmountToConsumeEditDialog.show(parent)
                        .onEditCallback = {
                            model.form.pointAmountToConsume.error = null
                            model.form.pointAmountToConsume.update(it)
                        }
            }
        }

        register((binding.txtError)) { row, item ->
            val error = item.form.pointAmountToConsume.error
            // A null error becomes an empty message. The empty message hides the row through the
            // next lines.
            val message = error?.message ?: ""
            val textView = row.view
            textView.text = message
            row.setVisible(message.isNotEmpty())
        }.initializer {
            it.view.gone()
        }
    }

    companion object : HolderFactory<UseOfPointsHolder>{
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): UseOfPointsHolder {
            return UseOfPointsHolder(viewGroup, inflater)
        }
    }
}
