/*
 * Binds a compact salon row, with thumbnail, name, station and an optional reservation button,
 * from a SimpleSalonHolderItem. Row clicks open a SalonFragment unless doNotManageClickEvent is
 * called. That call sets a flag which the viewSmallSalon binder reads to drop clickability and the
 * ripple. The reservation button sends the item's tap event, if there is one, before starting the
 * reservation activity.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.setSafeForeground
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.HolderSimpleSalonBinding

class SimpleSalonHolder : NBHolder<SimpleSalonHolderItem, HolderSimpleSalonBinding, HomeChildFragment<*, *>> {
    companion object : HolderFactory<SimpleSalonHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SimpleSalonHolder(viewGroup, inflater)
    }

    /**
     * Read by the viewSmallSalon binder on each bind, and false keeps the default click handling.
     */
    private var doNotManageClickEvent = false

    constructor(binding: HolderSimpleSalonBinding) : super(binding) {
        register(binding.viewSmallSalon) {
            view.isClickable = !doNotManageClickEvent
            view.isFocusable = !doNotManageClickEvent
            itemView.setSafeForeground(if (doNotManageClickEvent) null else ViewUtil.getDrawable(R.drawable.ripple))
        }
        register(binding.imgThumbnail) { model ->
            view.set(model.value.image, NBImage.Size._480.width, this@SimpleSalonHolder) {
                it.get_q85_Url(NBImage.Size._480)
            }
            view.layoutParams.run {
                width = px(model.iconSize)
                height = width
            }
        }
        register(binding.txtName) { model ->
            view.text = model.value.name
        }
        register(binding.viewStation) { model ->
            view.update(model.value)
        }
        // Visibility depends on two conditions: whether a tap event was supplied and whether the
        // salon takes online bookings.
        register(binding.btnReservation) { model ->
            setVisible(conditions = *booleanArrayOf(
                    model.reservationTapEvent != null,
                    model.value.booking.available
            ))
            view.setOnClickListener {
                // The event is sent with the salon id before the activity starts. With no event,
                // only the activity starts.
                model.reservationTapEvent?.also { it.send(model.value.id) }
                SalonReservationActivity.startActivity(parent.homeActivity, model.value.id)
            }
        }
    }

    constructor(viewGroup: ViewGroup?, inflater: LayoutInflater) : this(HolderSimpleSalonBinding.inflate(inflater, viewGroup, false))

    fun doNotManageClickEvent() {
        this.doNotManageClickEvent = true
        // The clickable, focusable and ripple settings follow the flag only at the next bind,
        // because the binder reads it then.
        disableClick()
    }

    override fun onHolderClick(model: SimpleSalonHolderItem) {
        // Unlike SimpleSalonCardHolder, no fragment tag is passed here.
        parent.replaceFragment(
                clazz = SalonFragment::class.java,
                args = SalonFragment.arguments(model.value.id)
        )
    }

}
