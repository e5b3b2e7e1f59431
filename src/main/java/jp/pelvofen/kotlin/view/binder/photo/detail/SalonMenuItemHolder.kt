/*
 * Binds one menu row of the design detail list. The row's own binders style the container and
 * divider depending on whether the item is last. An inner MenuHolder runs on the same item view
 * and binds the menu content and the reservation button. notifyItemChanged runs the row's binders
 * first, then gives the inner holder the same parentTraceable before passing it the model. A tap
 * on the button sends an analytics event with the salon and menu ids, then opens the reservation
 * screen for that menu and photo.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.SalonReservationActivity
import jp.pelvofen.kotlin.fragment.design.DesignDetailFragment
import jp.pelvofen.kotlin.model.photo.SalonMenu
import jp.pelvofen.kotlin.model.salon.Menu
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.kotlin.view.binder.salon.MenuHolder

class SalonMenuItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<SalonMenuItem, DesignDetailFragment<*>>(inflater.inflate(R.layout.row_design_detail_v2_menu_item, viewGroup, false)) {

    // Binds the menu part of the row with the shared menu holder logic on the same item view
    private val menuHolder = object : MenuHolder<SalonMenuItem, DesignDetailFragment<*>>(itemView) {
        override fun onClickMenu(model: SalonMenuItem) {
            TODO("このクラスでは呼ばれない")
        }
        override fun getActiveMenus(): MutableList<Menu> {
            return mutableListOf()
        }
        // The button shows only when the base rule allows it and the booking is available: if the
        // base returns true but booking.isAvailable is false, it stays hidden.
        override fun isShowableChoseButton(model: SalonMenuItem): Boolean {
            return super.isShowableChoseButton(model) && model.booking.isAvailable
        }

        init {
            // This view is hidden once through its initializer, not on each bind.
            put<View>(R.id.view_unavailable_practitioner).initializer { setState(BinderState.Gone) }
            // If setupChoseButton returns false, the binder stops, so the label, background and
            // click listener below are not applied.
            put<AppCompatButton>(R.id.btn_chose) { model ->
                if (!setupChoseButton(this, model)) return@put
                // Expects model.value to be a SalonMenu; any other type throws ClassCastException
                // here.
                val value = model.value as SalonMenu
                view.text = "予約する"
                view.setBackgroundResource(R.drawable.btn_positive_corner_active)
                view.setTextColor(ViewUtil.getColor(R.color.light))
                view.setOnClickListener {
                    FirebaseManager.Event.ActionTapReservationFromDesignDetailMenu.send(mutableMapOf<String, String>(
                            "salon_id" to value.salonId.toString(),
                            "menu_id" to value.id.toString()
                    ))
                    // first() throws if the photo has no images; the source image uses the q85 URL
                    // at the 640 size.
                    SalonReservationActivity.startActivity(
                            activity = parent.homeActivity,
                            salonId = value.salonId,
                            sourceImageUrl = model.photo.images.first().get_q85_Url(NBImage.Size._640),
                            menuId = value.id,
                            sourcePhotoId = model.photo.id
                    )
                }
            }
        }
    }

    /**
     * The inner holder gets parentTraceable before its own bind, so both holders bind against the
     * same parent.
     */
    override fun notifyItemChanged(model: SalonMenuItem) {
        super.notifyItemChanged(model)
        menuHolder.parentTraceable = parentTraceable
        menuHolder.notifyItemChanged(model)
    }

    /**
     * Lets the adapter build this holder from a parent ViewGroup and an inflater.
     */
    companion object : HolderFactory<SalonMenuItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonMenuItemHolder {
            return SalonMenuItemHolder(viewGroup, inflater)
        }
    }

    init {
        put<LinearLayout>(R.id.view_container) { item ->
            if (item.isEnd) {
                view.setBackgroundResource(R.drawable.bg_corner_bottom_only)
                val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
                layoutParams.bottomMargin = px(8)
            } else {
                view.setBackgroundColor(ViewUtil.getColor(R.color.light))
                val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
                layoutParams.bottomMargin = 0
            }
        }
        // The divider shows only between rows, so it is hidden under the last one.
        put<View>(R.id.divider) { item ->
            setVisible(conditions = *booleanArrayOf(!item.isEnd))
        }
    }
}
