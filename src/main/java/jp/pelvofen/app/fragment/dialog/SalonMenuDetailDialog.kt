/*
 * Full-screen dialog that shows one salon menu and lets the user toggle it in the owning salon
 * screen's selection. show stores the menu data in the arguments and keeps a lambda that is called
 * whenever the SalonFragment is needed. onAfterCreateView reads the data back, or closes with an
 * error toast if it is missing, and then hands it to MenuHolder.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import jp.pelvofen.R
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.getSerialize
import jp.pelvofen.app.view.salon.SimpleSalonMenuData
import jp.pelvofen.databinding.DialogSalonMenuDetailBinding

class SalonMenuDetailDialog : NBDialog<DialogSalonMenuDetailBinding>() {

    companion object {

        private const val EXTRA_DATA = "menu_data"

        fun show(
            data: SimpleSalonMenuData,
            parent: () -> SalonFragment
        ): SalonMenuDetailDialog {
            val dialog = SalonMenuDetailDialog()

            val args = Bundle()
            args.putSerializable(EXTRA_DATA, data)

            dialog.arguments = args
            dialog.salonFragment = parent

            NBDialog.show(dialog, parent())
            return dialog
        }

    }

    override val fullScreenEnabled: Boolean = true

    /**
     * This is only set by show. If the dialog is created any other way, reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var salonFragment: () -> SalonFragment

    private lateinit var holder: MenuHolder

    override fun generateViewBinding(inflater: LayoutInflater): DialogSalonMenuDetailBinding {
        return DialogSalonMenuDetailBinding.inflate(inflater, null, false)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        val menuData = arguments?.getSerialize(
            EXTRA_DATA,
            SimpleSalonMenuData::class.java
        )

        // Returns before any view setup, so holder stays uninitialized on this path.
        if (menuData == null) {
            AppToast.instance().error("データを取得できませんでした")
            dismiss()
            return
        }

        binding.nestedScrollView.editAppearance {
            editCorner(8, R.color.light)
        }

        // The holder's result is forwarded to the salon fragment's model as a menu toggle, and
        // then the dialog closes.
        holder = MenuHolder(binding) { result ->
            salonFragment().model.originModel.toggleMenu(result.value, result.event)
            dismiss()
        }
        binding.btnExit.setOnClickListener {
            dismiss()
        }

        holder.setParentTraceable(salonFragment)
        // Fills the views from the menu data only after the parent getter has been given to the
        // holder.
        holder.notifyItemChanged(menuData)
    }

}
