/*
 * The same salon bookmark toggle as SalonBookmarkButton, built on NbButton, with fixed yellow and
 * gray icon colors in place of styled attributes. update takes a bare salon id. toggle redraws the
 * icon in the flipped state, plays the touch animation only when adding, and passes the salon to
 * the session's salonBookmarkedIds.toggle. Its finish callback calls update, which reads the
 * session again and resets the icon to the stored state.
 */
package jp.pelvofen.app.view.salon

import android.content.Context
import android.util.AttributeSet
import jp.pelvofen.R
import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.view.common.AnimationManager
import jp.pelvofen.app.view.common.NbButton

/* ************************************************************
 *
 * class SalonBookmarkButton2
 *   Salonのブックマークボタン
 *
 */
class SalonBookmarkButton2(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : NbButton(context, attrs, defStyleAttr) {
    private val animationManager = AnimationManager()

    /**
     * Passes color resource ids, not resolved colors, to setIcon.
     */
    private fun applyBookmarkState(bookmarked: Boolean) {
        setIcon(
            if (bookmarked) R.drawable.icon_salon_bookmark_active else R.drawable.icon_salon_bookmark_inactive,
            if (bookmarked) R.color.icon_yellow else R.color.icon_gray
        )
    }

    /**
     * Delegates with null attrs and, through the next constructor, defStyleAttr 0.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Takes only an id, so finish can re-sync with salon.value.id.
     */
    fun update(salonId: Int) {
        PelvofenSession.instance {
            applyBookmarkState(it.salonBookmarkedIds.contains(salonId))
        }
    }

    fun toggle(
        salon: Salon,
        activity: AbstractActivity<*>,
        event: FirebaseManager.Event = FirebaseManager.Event.SalonBookmark,
        parentHeartbeat: HeartbeatSensible,
        callback: ResultCallback<Salon>? = null
    ) {
        val that = this
        PelvofenSession.instance {
            // The state before the toggle; the icon is flipped from it before the request runs.
            val bookmarked = it.salonBookmarkedIds.contains(salon.value.id)
            that.applyBookmarkState(!bookmarked)
            if (!bookmarked) animationManager.startAnimation(that, context, R.anim.icon_touch)
            it.salonBookmarkedIds.toggle(
                salon,
                activity,
                event,
                object : ResultCallback<Salon>(parentHeartbeat) {
                    override fun success(response: Salon) {
                        callback?.notifySuccess(response)
                    }

                    override fun failure() {
                        callback?.notifyFailure()
                    }

                    override fun finish() {
                        // Goes back through PelvofenSession.instance, so the icon reflects the set
                        // as it is when the request finishes.
                        that.update(salon.value.id)
                    }
                }
            )
        }
    }
}
