/*
 * Binds a profile row showing a user's display name and an award label with a yellow ranking icon.
 * The award label is hidden when the holder is created and again on each bind. It becomes visible
 * only inside the award lookup callback. The companion factory builds these holders.
 */
package jp.pelvofen.app.view.user

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.model.artilcles.AwardedItems
import jp.pelvofen.app.model.user.UserName
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowProfileDetailNameBinding

class UserNameHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : ProfileDetailHolder<UserName, RowProfileDetailNameBinding>(RowProfileDetailNameBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.txtAwards) { u ->
            state = BinderState.Gone
            AwardedItems.instance().isAwards(u.user.value.id, this@UserNameHolder) { year ->
                state = BinderState.Visible
                // HALL_OF_FAMER selects the fixed hall-of-fame text. Any other year is zero-padded
                // to four digits, so 2019 stays 2019 and 7 becomes 0007.
                view.text = if (year == AwardedItems.HALL_OF_FAMER) "ネイルブックアワード殿堂入り" else "ネイルブックアワード%04d受賞".format(year)
            }
        }.initializer {
            view.setLeftDrawable(R.drawable.ic_icon_menu_ranking, 14, 14, R.color.yellow)
            state = BinderState.Gone
        }

        register(binding.txtName) { u -> view.text = u.user.value.displayName }
    }

    companion object : HolderFactory<UserNameHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = UserNameHolder(viewGroup, inflater)
    }

}
