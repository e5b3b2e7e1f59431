/*
 * Spinner adapter that draws each string entry as a rounded, outlined title row.
 */
package jp.pelvofen.app.view.common

import android.content.Context
import android.view.View
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.databinding.RowKindSpinnerBinding

open class AbstractKindSpinnerAdapter(ctx: Context, list: List<String>) : AbstractSpinnerAdapter<String>(ctx, R.layout.row_kind_spinner, list) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Binding to a recycled convertView avoids inflating a new row when one is supplied.
        val binding = convertView?.let { RowKindSpinnerBinding.bind(it) }
            ?: RowKindSpinnerBinding.inflate(inflater, parent, false)

        // Corner and stroke are set on every call, for reused and new rows alike.
        binding.root.editAppearance {
            editCorner(radius = 32, color = R.color.light)
            editStroke(color = R.color.secondary_300)
        }

        binding.txtTitle.text = this.list[position]
        return binding.root
    }
}
