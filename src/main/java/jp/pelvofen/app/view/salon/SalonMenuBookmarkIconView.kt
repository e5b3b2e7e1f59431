/*
 * A heart icon that shows whether a salon menu is bookmarked and can switch that bookmark. It
 * reads the session's set of bookmarked menu ids. toggle updates the icon right away, then asks
 * that same set to toggle the id. Once the request is done, the icon is redrawn from the set's
 * contents. update only redraws from the set and changes nothing. Each constructor gives the icon
 * the same active and inactive colours.
 */
package jp.pelvofen.app.view.salon

import android.content.Context
import android.util.AttributeSet
import jp.pelvofen.R
import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.api.generated.ServicesSalonsMenusBookmarkToggleBookmarkResult
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.model.session.SalonMenuBookmarkedArguments
import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.view.common.AbstractToggleIconView

class SalonMenuBookmarkIconView: AbstractToggleIconView {
    constructor(context: Context) : super(context) {
        activeColor = R.color.primary_middle
        inactiveColor = R.color.icon_gray
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        activeColor = R.color.primary_middle
        inactiveColor = R.color.icon_gray
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        activeColor = R.color.primary_middle
        inactiveColor = R.color.icon_gray
    }

    override val activeIconId: Int get() {
        return R.drawable.icon_like_on
    }

    override val inactiveIconId: Int get() {
        return R.drawable.icon_like_off
    }

    /**
     * The icon changes before the request is sent. For example, if menu 12 is not in the set, the
     * icon becomes active and animates at once. When the request is done, the icon reads the set
     * again, so if 12 is still missing the icon goes back to inactive. Success and failure are
     * passed on to the caller's callback, and the inner callback uses the same heartbeatSensible.
     */
    fun toggle(menu: ServicesRecordsSalonsMenusSalonMenuRecord,
               from: SalonMenuBookmarkedArguments.Screen? = null,
               activity: AbstractActivity<*>,
               callback: ResultCallback<ServicesSalonsMenusBookmarkToggleBookmarkResult>){
        PelvofenSession.instance {
            val bookmarkedIds = it.salonMenuBookmarkedIds
            val isBookmarked = bookmarkedIds.contains(menu.id)
            applyState(!isBookmarked)
            if(!isBookmarked){
                startActiveAnimation()
            }
            bookmarkedIds.toggle(menu.id, from, activity, object: ResultCallback<ServicesSalonsMenusBookmarkToggleBookmarkResult>(callback.heartbeatSensible){
                override fun success(response: ServicesSalonsMenusBookmarkToggleBookmarkResult) {
                    callback.notifySuccess(response)
                }

                override fun failure() {
                    callback.notifyFailure()
                }

                override fun finish() {
                    // Reads the set again so the icon shows the stored state rather than the guess
                    // made before the request.
                    applyState(bookmarkedIds.contains(menu.id))
                }
            })
        }
    }

    /**
     * For callers that need no result handling; it wraps the parent heartbeat in a plain
     * ResultCallback.
     */
    fun toggle(menu: ServicesRecordsSalonsMenusSalonMenuRecord,
               from: SalonMenuBookmarkedArguments.Screen? = null,
               activity: AbstractActivity<*>,
               parentHeartbeat: HeartbeatSensible){
        toggle(menu, from, activity, ResultCallback<ServicesSalonsMenusBookmarkToggleBookmarkResult>(parentHeartbeat))
    }

    /**
     * Redraws the icon from the session's current set without changing the set, for example when a
     * row is bound again.
     */
    fun update(menuId: Int){
        PelvofenSession.instance {
            applyState(it.salonMenuBookmarkedIds.contains(menuId))
        }
    }

    fun update(menu: ServicesRecordsSalonsMenusSalonMenuRecord){
        update(menu.id)
    }
}
