/*
 * A row in the bookmarked-menus list. It shows a bookmarked menu with its salon's image, name and
 * station. The user can open that salon or start a reservation for the menu. The menu section is
 * set up by initMenuWithSelectButtonHolder. The salon views and the button are connected in init
 * through register, and each register lambda runs on every bind with the current
 * SalonMenuBookmarkedItem.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.fragment.salon.SalonMenuBookmarkedFragment
import jp.pelvofen.app.util.cache.SalonMenuBookmarkedDictionary
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NbButton
import jp.pelvofen.databinding.RowSalonMenuBookmarkedBinding

class SalonMenuBookmarkedHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    MenuWithSelectButtonHolder<SalonMenuBookmarkedItem, RowSalonMenuBookmarkedBinding, SalonMenuBookmarkedFragment>(
        RowSalonMenuBookmarkedBinding.inflate(inflater, viewGroup, false)
    ) {
    /**
     * Lets list code create these holders through HolderFactory without calling the constructor.
     */
    companion object: HolderFactory<SalonMenuBookmarkedHolder> {
        override fun generate(
            viewGroup: ViewGroup,
            inflater: LayoutInflater
        ): SalonMenuBookmarkedHolder = SalonMenuBookmarkedHolder(viewGroup, inflater)
    }

    init {
        val holder = this
        initMenuWithSelectButtonHolder(binding.includeSalonMenu)
        // Loads the 480-size q85 URL of the salon image. The failure placeholder is set once in
        // initializer, not on every bind.
        register(binding.includeSimpleSalon.imgSalon, { binder, item: SalonMenuBookmarkedItem ->
            binder.view.set(item.salon.image, NBImage.Size._480.width, holder){ image ->
                image.get_q85_Url(NBImage.Size._480)
            }
        }).initializer { binder ->
            binder.view.hierarchy.setFailureImage(R.drawable.ic_no_image_salon)
        }

        register(binding.includeSimpleSalon.txtSalonName, { binder, item: SalonMenuBookmarkedItem ->
            binder.view.text = item.salon.name
        })
        register(binding.includeSimpleSalon.txtStation, { binder, item: SalonMenuBookmarkedItem ->
            binder.view.update(item.salon)
        })
        // Before it opens the salon screen, the click passes this menu's id to putRestoreState on
        // the bookmarked dictionary. It then replaces the fragment with SalonFragment for the
        // salon.
        register(binding.viewSimpleSalon, { binder, model ->
            binder.view.setOnClickListener {
                SalonMenuBookmarkedDictionary.instance().get().putRestoreState(model.value.id)
                holder.parent.replaceFragment(
                    SalonFragment::class.java,
                    SalonFragment.arguments(model.salon.id))
            }
        })
        // The button is shown only when the salon's booking is available and setupChoseButton also
        // returns true for this model. setupChoseButton is also given the disabled-label view.
        register(binding.includeSalonMenu.btnChose,{ binder, model ->
            binder.setVisible(conditions = *booleanArrayOf(
                model.salon.booking.available,
                holder.setupChoseButton(
                    binding.includeSalonMenu.btnChose,
                    binding.includeSalonMenu.txtDisabledButton,
                    model
                )
            ))
            // A hidden button gets no style, text or listener.
            if(binder.state != BinderState.Visible) return@register
            binder.view.apply(NbButton.Style.Primary)
            binder.view.setText("予約する")
            binder.view.setOnClickListener {
                // Opens the reservation screen for this salon, with only this menu in menuIds.
                SalonReservationActivity.startActivity(
                    holder.parent.homeActivity,
                    salonId = model.salon.id,
                    menuIds = arrayListOf(model.value.id)
                )
            }
        })
    }

}
