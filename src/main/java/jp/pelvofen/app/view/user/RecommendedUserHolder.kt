/*
 * Shows one recommended user as a square icon, a display name, an award label and a follow button,
 * each filled by a binder registered in the init block. The award label starts hidden and appears
 * only if AwardedItems answers with a year for the user's id. notifyItemChanged sizes the row and
 * sets its margins, then lets the parent class run the binders. Clicking a row opens that user's
 * ProfileFragment through the parent HomeChildFragment, and the companion object is the factory
 * that list generators use to build these rows.
 */
package jp.pelvofen.app.view.user

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesRecordsUsersSimpleSimpleUserRecord
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.model.artilcles.AwardedItems
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowRecommendedUserBinding

class RecommendedUserHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : ProfileDetailHolder<ServicesRecordsUsersSimpleSimpleUserRecord, RowRecommendedUserBinding>(RowRecommendedUserBinding.inflate(inflater, viewGroup, false)) {
    init {
        register(binding.iconUser) { model ->
            view.layoutParams.apply {
                // The icon is square with its side taken from the window width, e.g. 1080 / 4.3 =
                // 251.16, truncated to 251.
                width = (windowWidth / 4.3f).toInt()
                height = width
            }
            // The width just computed is passed on, so the image URL asks for a picture of the
            // same size as the view.
            view.set(model.icon, view.layoutParams.width, this@RecommendedUserHolder) { image ->
                image.get_q85_Url(width = view.layoutParams.width)
            }
        }
        register(binding.txtName) { model ->
            view.text = model.displayName
        }
        // The label stays Invisible unless isAwards calls back, and a normal year is padded to
        // four digits, e.g. 2021 gives "2021アワード受賞".
        register(binding.txtAwards) { model ->
            state = BinderState.Invisible
            AwardedItems.instance().isAwards(model.id, this@RecommendedUserHolder) { year ->
                state = BinderState.Visible
                // 3000 marks a hall-of-fame entry
                view.text = if (AwardedItems.HALL_OF_FAMER == year) "殿堂入り" else "%04dアワード受賞".format(year)
            }
        }
                .apply {
                    // Sets a 14 by 14 yellow ranking icon on the label's left and hides it, so
                    // nothing shows before an award lookup answers.
                    initializer {
                        view.apply {
                            setLeftDrawable(R.drawable.ic_icon_menu_ranking, 14, 14, R.color.yellow)
                        }
                        state = BinderState.Invisible
                    }
                }
        // Hides the button on the logged-in user's own row, and update runs only while this
        // binder's state is Visible.
        register(binding.btnFollow) { model ->
            visible = model.id != prefs.loggedUserId
            if (state != BinderState.Visible) return@register
            view.update(parent, model)
        }
    }

    override fun notifyItemChanged(model: ServicesRecordsUsersSimpleSimpleUserRecord) {
        // Each row is sized from the window width, e.g. 1080 / 2.8 = 385.71, truncated to 385.
        itemView.layoutParams.width = (windowWidth / 2.8f).toInt()
        // The cast throws if the item's layout params are not MarginLayoutParams.
        itemView.layoutParams.let { layout ->
            (layout as ViewGroup.MarginLayoutParams).topMargin = px(4)
            layout.marginEnd = px(8)
        }
        // Size and margins are applied before super runs the registered binders.
        super.notifyItemChanged(model)
    }

    /**
     * The tag carries the user id, e.g. id 42 gives "ProfileFragment.42", and the cast throws if
     * parent is not a HomeChildFragment.
     */
    override fun onHolderClick(model: ServicesRecordsUsersSimpleSimpleUserRecord) {
        (parent as HomeChildFragment<*, *>).replaceFragment(ProfileFragment::class.java, ProfileFragment.arguments(model.id), "ProfileFragment.${model.id}")
    }

    companion object: HolderFactory<RecommendedUserHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): RecommendedUserHolder {
            return RecommendedUserHolder(viewGroup, inflater)
        }
    }
}
