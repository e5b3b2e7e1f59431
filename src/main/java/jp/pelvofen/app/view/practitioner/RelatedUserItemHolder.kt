/*
 * Shows a list of users as tappable blue text links that open each user's profile. Each binding
 * clears the container and adds one text view per user, built by createTextView. A tap sends an
 * analytics event only when the hosting fragment is PractitionerSearchResultFragment, and then
 * replaces the current fragment with ProfileFragment for that user's id.
 */
package jp.pelvofen.app.view.practitioner

import android.content.Context
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import jp.pelvofen.R
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.salon.search.PractitionerSearchResultFragment
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.initSingleLine
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.util.setSafeForeground
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowPractitionerLinkTextBinding

class RelatedUserItemHolder(binding: RowPractitionerLinkTextBinding) : NBHolder<RelatedUserItem, RowPractitionerLinkTextBinding, HomeChildFragment<*, *>>(binding) {
    init {
        register(binding.containerLinkText) { model ->
            view.removeAllViews()
            model.users.forEach { user ->
                val textView = createTextView(R.drawable.ic_small_user, context).apply {
                    setOnClickListener {
                        // The event is tied to the search results screen and is sent before
                        // navigation starts.
                        if (this@RelatedUserItemHolder.parent is PractitionerSearchResultFragment) {
                            FirebaseManager.Event.PractitionerSearchDisplayUser.send()
                        }
                        // Each listener captures its own user, so every link opens the profile of
                        // the user it shows.
                        this@RelatedUserItemHolder.parent.replaceFragment(ProfileFragment::class.java, ProfileFragment.arguments(user.id))
                    }
                    text = user.displayName
                }
                view.addView(textView)
                // This runs once per added user. With an empty list it is never called, and the
                // container keeps the visibility it already had.
                setVisible(view.childCount > 0)
            }
        }
    }

    companion object {
        @JvmStatic
        fun createTextView(@DrawableRes iconId: Int, context: Context) = AppCompatTextView(context).apply {
            setLeftDrawable(iconId, 12, colorRes = R.color.blue)
            // The dimension is applied in raw pixels; a plain setTextSize call would treat it as
            // sp and scale it again.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_small))
            setTextColor(ViewUtil.getColor(R.color.blue))
            // Only the vertical padding changes; the horizontal padding stays as it is.
            setPadding(paddingLeft, AppUtils.px(2), paddingRight, AppUtils.px(2))
            initSingleLine()
            compoundDrawablePadding = AppUtils.px(4)
            // Clickable and focusable are set so the ripple foreground responds to touches.
            isClickable = true
            isFocusable = true
            setSafeForeground(ViewUtil.getDrawable(R.drawable.ripple))
        }
    }
}
