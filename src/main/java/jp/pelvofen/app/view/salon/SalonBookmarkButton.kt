/*
 * A bookmark icon for one salon, tinted with colors taken from styled attributes. Both update and
 * toggle read the bookmark state from the session's salonBookmarkedIds inside
 * PelvofenSession.instance. toggle first redraws the icon in the flipped state and asks that set
 * to toggle the salon. When the request's finish callback runs, the icon is redrawn from the set
 * again, so it ends up matching the stored state, not the guess made before the request.
 */
package jp.pelvofen.app.view.salon

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import jp.pelvofen.R
import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.AnimationManager

/* ************************************************************
 *
 * class SalonBookmarkButton
 *   Salonのブックマークボタン
 *
 */
class SalonBookmarkButton (context: Context, attrs: AttributeSet?, defStyleAttr: Int) : AppCompatImageView(context, attrs, defStyleAttr) {
  /**
   * Tint for the bookmarked icon; it defaults to secondary_600 when the attribute is absent.
   */
  private var activeColor: Int
  /**
   * Tint for the unbookmarked icon; it has the same default as activeColor, so without attributes
   * only the drawable tells the two states apart.
   */
  private var inactiveColor: Int
  private val animationManager = AnimationManager()
  
  init {
    val ta = context.theme.obtainStyledAttributes(
      attrs, R.styleable.SalonBookmarkButton, defStyleAttr, 0)
    
    // 有効時の色
    activeColor = ta.getColor(R.styleable.SalonBookmarkButton_active_color,
        ViewUtil.getColor(R.color.secondary_600, isInEditMode))

    // 無効時の色
    inactiveColor = ta.getColor(R.styleable.SalonBookmarkButton_inactive_color,
        ViewUtil.getColor(R.color.secondary_600, isInEditMode))
    // Recycled only after both colors are read, because the TypedArray cannot be used after this
    // call.
    ta.recycle()
  }

  /**
   * Passes null attrs, and through the next constructor defStyleAttr 0, so both colors fall back
   * to secondary_600.
   */
  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  /**
   * Chooses the drawable and its tint together from one flag, so the icon and its color always
   * agree.
   */
  internal fun applyBookmark(bookmarked: Boolean) {
    this.setImageDrawable(ViewUtil.getDrawable(
      if (bookmarked) R.drawable.icon_salon_bookmark_active else R.drawable.icon_salon_bookmark_inactive,
      if (bookmarked) activeColor else inactiveColor))
  }
  
  fun update(salon: Salon) {
    val that = this
    PelvofenSession.instance {
      that.applyBookmark(it.salonBookmarkedIds.contains(salon.value.id))
    }
  }
  
  fun toggle(salon: Salon, activity: AbstractActivity<*>, event: FirebaseManager.Event = FirebaseManager.Event.SalonBookmark, parentHeartbeat: HeartbeatSensible, callback: ResultCallback<Salon>? = null) {
    val that = this
    PelvofenSession.instance {
      val salonBookmarkedIds = it.salonBookmarkedIds
      
      // The state before the toggle: true means this tap removes the bookmark.
      val bookmarked = salonBookmarkedIds.contains(salon.value.id)
      
      // Shows the new state at once, before the request completes.
      that.applyBookmark(!bookmarked)
      
      // Plays the touch animation only when a bookmark is being added.
      if (!bookmarked) that.animationManager.startAnimation(that, context, R.anim.icon_touch)
      
      salonBookmarkedIds.toggle(salon, activity, event, object : ResultCallback<Salon>(parentHeartbeat) {
        override fun success(response: Salon) {
          callback?.notifySuccess(response)
        }
        override fun failure() {
          callback?.notifyFailure()
        }
        override fun finish() {
          // Re-reads the set instead of keeping the optimistic icon, so any change the toggle did
          // not make is undone on screen.
          that.applyBookmark(salonBookmarkedIds.contains(salon.value.id))
        }
      })
    }
  }
}
