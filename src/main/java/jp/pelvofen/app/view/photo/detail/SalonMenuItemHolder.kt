/*
 * Renders one salon menu row on the design detail screen, using the menu-with-select-button layout
 * from its base class. Each register call binds a child view to the current SalonMenuItem, so the
 * row shape, divider and button are recomputed on every bind. The select button becomes a
 * reservation button only when the base setup accepts the model and booking is available. Tapping
 * it logs an analytics event and then opens the reservation screen for that salon, menu and photo.
 */
package jp.pelvofen.app.view.photo.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import jp.pelvofen.R
import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.setPadding
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NbButton
import jp.pelvofen.app.view.salon.MenuWithSelectButtonHolder
import jp.pelvofen.databinding.RowDesignDetailV2MenuItemBinding

class SalonMenuItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : MenuWithSelectButtonHolder<SalonMenuItem, RowDesignDetailV2MenuItemBinding, DesignDetailFragment<*>>(
    RowDesignDetailV2MenuItemBinding.inflate(inflater, viewGroup, false)
) {
    init {
        val include = binding.includeSalonMenu
        initMenuWithSelectButtonHolder(include)
        // Both branches set the background and the bottom margin, so a holder rebound from the
        // last row to a middle row drops the 8 margin and the rounded corners.
        register(binding.viewContainer) { binder, model ->
            if (model.isEnd) {
                // The last row gets rounded corners and a bottom margin
                binder.view.editAppearance {
                    editCorner(8, R.color.light)
                }
                (binder.view.layoutParams as RelativeLayout.LayoutParams).bottomMargin = px(8)
            } else {
                binder.view.setBackgroundColor(ViewUtil.getColor(R.color.light))
                (binder.view.layoutParams as RelativeLayout.LayoutParams).bottomMargin = 0
            }
        }
        register(binding.divider) { binder, model ->
            binder.setVisible(!model.isEnd)
        }
        // The unavailable-practitioner notice is set to Gone both when the binder is created and
        // on each bind, so this row never shows it.
        register(include.viewUnavailablePractitioner) { binder, _ ->
            binder.setState(BinderState.Gone)
        }.initializer { binder ->
            binder.setState(BinderState.Gone)
        }
        register(include.btnChose) { binder, model ->
            if (setupChoseButton(binding.includeSalonMenu.btnChose, binding.includeSalonMenu.txtDisabledButton, model)) {
                binder.view.let {
                    it.apply(NbButton.Style.Primary)
                    it.setText("予約する")
                    it.setPadding(12,9)
                    it.setOnClickListener {
                        FirebaseManager.Event.ActionTapReservationFromDesignDetailMenu.send(
                            LinkedHashMap<String, String>().apply {
                                put("salon_id", model.salonId.toString())
                                put("menu_id", model.value.id.toString())
                            }
                        )
                        // Passes the salon id, the menu id, an empty list and 0, then the photo id
                        // and the 640-size q85 URL of the photo's first image.
                        SalonReservationActivity.startActivity(
                            parent.homeActivity, model.salonId, null, model.value.id, ArrayList(), 0,
                            model.photo.value.id, model.photo.value.images.first().get_q85_Url(NBImage.Size._640)
                        )
                    }
                }
            }
        }
    }

    /**
     * Narrows the base rule: the button counts as showable only when the base check passes and
     * model.booking.available is also true.
     */
    override fun isShowableChoseButton(model: SalonMenuItem): Boolean {
        return super.isShowableChoseButton(model) && model.booking.available
    }

    companion object : HolderFactory<SalonMenuItemHolder> { override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SalonMenuItemHolder(viewGroup, inflater) }
}
