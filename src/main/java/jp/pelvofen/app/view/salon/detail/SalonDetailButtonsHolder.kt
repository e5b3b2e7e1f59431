/*
 * Binds the row of four navigation buttons on a salon detail screen: menus, designs, practitioners
 * and reviews. Each button gets its look once at construction and is registered with a block that,
 * given a Salon, sets a click listener. That listener sends an analytics event with the salon's id
 * and asks the parent SalonFragment to replace the current screen with the matching list fragment
 * for that id. The row starts hidden and is only shown by notifyItemChanged, so it cannot be seen
 * before a Salon has been bound.
 */
package jp.pelvofen.app.view.salon.detail

import jp.pelvofen.R
import jp.pelvofen.app.fragment.salon.SalonDesignTimelineFragment
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.fragment.salon.SalonMenuListFragment
import jp.pelvofen.app.fragment.salon.SalonPractitionerListFragment
import jp.pelvofen.app.fragment.salon.SalonReviewListFragment
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.FragmentSalonDetailBinding

class SalonDetailButtonsHolder(binding: FragmentSalonDetailBinding) : NBHolder<Salon, FragmentSalonDetailBinding, SalonFragment>(binding) {

    init {
        // Rounded corners of radius 6 on a white surface with a gray outline; all four buttons use
        // this same style.
        this.binding.btnMenu.editAppearance { editCorner(6, R.color.surface_white); editStroke(R.color.gray_200) }
        // The listener is set inside the registered block, not here, because it needs the Salon id
        // that only arrives when the holder is bound.
        this.register(this.binding.btnMenu) { model ->
            view.setOnClickListener {
                FirebaseManager.Event.SalonDetailButtonMenu.send(model.value.id)
                // The same model.value.id goes to both the event and the fragment arguments, so
                // the logged salon always matches the opened one.
                this@SalonDetailButtonsHolder.parent.replaceFragment(SalonMenuListFragment::class.java, SalonMenuListFragment.arguments(model.value.id))
            }
        }

        this.binding.btnDesign.editAppearance { editCorner(6, R.color.surface_white); editStroke(R.color.gray_200) }
        this.register(this.binding.btnDesign) { model ->
            view.setOnClickListener {
                FirebaseManager.Event.SalonDetailButtonDesign.send(model.value.id)
                this@SalonDetailButtonsHolder.parent.replaceFragment(SalonDesignTimelineFragment::class.java, SalonDesignTimelineFragment.arguments(model.value.id))
            }
        }

        this.binding.btnNailist.editAppearance { editCorner(6, R.color.surface_white); editStroke(R.color.gray_200) }
        this.register(this.binding.btnNailist) { model ->
            view.setOnClickListener {
                FirebaseManager.Event.SalonDetailButtonPractitioner.send(model.value.id)
                this@SalonDetailButtonsHolder.parent.replaceFragment(SalonPractitionerListFragment::class.java, SalonPractitionerListFragment.arguments(model.value.id))
            }
        }

        this.binding.btnReview.editAppearance { editCorner(6, R.color.surface_white); editStroke(R.color.gray_200) }
        this.register(this.binding.btnReview) { model ->
            view.setOnClickListener {
                FirebaseManager.Event.SalonDetailButtonReview.send(model.value.id)
                this@SalonDetailButtonsHolder.parent.replaceFragment(SalonReviewListFragment::class.java, SalonReviewListFragment.arguments(model.value.id))
            }
        }

        // Hidden at construction so an unbound row, whose buttons have no listeners yet, is never
        // shown.
        this.binding.layoutButton.gone()
    }

    override fun notifyItemChanged(model: Salon) {
        // super runs first so the registered blocks attach their listeners before the row becomes
        // visible.
        super.notifyItemChanged(model)
        this.binding.layoutButton.visible()
    }
}
