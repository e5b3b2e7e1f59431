/*
 * Shows and toggles whether a salon is bookmarked, as a tinted image view. The bookmarked state is
 * read from the shared session's salonBookmarkedIds. toggle redraws the icon at once, then asks
 * that set to toggle, and redraws again from the set when the request's callback finishes; success
 * or failure is passed on to the caller's callback if one is given.
 */
package jp.pelvofen.kotlin.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.util.HeartbeatSensible
import jp.pelvofen.view.AnimationManager

class SalonBookmarkButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var activeColor: Int = 0
    private var inactiveColor: Int = 0
    internal val animationManager = AnimationManager()

    init {
        // Index 0 of the styleable is read as the active tint and index 1 as the inactive tint;
        // both fall back to secondary_600 when unset, and the array is recycled only after both
        // are read.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.SalonBookmarkButton, defStyleAttr, 0)
        activeColor = array.getColor(0, ViewUtil.getColor(R.color.secondary_600))
        inactiveColor = array.getColor(1, ViewUtil.getColor(R.color.secondary_600))
        array.recycle()
    }

    internal fun applyBookmark(added: Boolean) {
        // The drawable and its tint come from the same flag, so added=true always pairs the active
        // icon with activeColor.
        setImageDrawable(ViewUtil.getDrawable(if (added) R.drawable.icon_salon_bookmark_active else R.drawable.icon_salon_bookmark_inactive, if (added) activeColor else inactiveColor))
    }

    fun update(salon: Salon) {
        PelvofenSession.instance {
            session ->
            applyBookmark(session.salonBookmarkedIds.contains(salon.id))
        }
    }

    fun toggle(salon: Salon, activity: AbstractActivity, event: FirebaseManager.Event = FirebaseManager.Event.SalonBookmark, parentHeartbeat: HeartbeatSensible, callback: ResultCallback<Salon>? = null) {
        PelvofenSession.instance {
            session ->
            val salonBookmarkedIds = session.salonBookmarkedIds
            val bookmarked = salonBookmarkedIds.contains(salon.id)
            // The icon flips before the request, from the state read just above, so the tap shows
            // at once; the touch animation plays only when adding a bookmark.
            applyBookmark(!bookmarked)
            if (!bookmarked) {
                animationManager.startAnimation(this, context, R.anim.icon_touch)
            }

            salonBookmarkedIds.toggle(salon, activity, event, object : ResultCallback<Salon>(parentHeartbeat) {
                override fun success(response: Salon) {
                    callback?.notifySuccess(response)
                }

                override fun failure() {
                    callback?.notifyFailure()
                }

                override fun finish() {
                    // Redraws from the set's contents rather than keeping the early flip, so if
                    // the set ends up unchanged the icon goes back to its earlier state.
                    applyBookmark(salonBookmarkedIds.contains(salon.id))
                }
            })
        }
    }
}
