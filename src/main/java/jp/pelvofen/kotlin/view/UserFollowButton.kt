/*
 * Follow button for a user. update stores the user id and installs a click listener. applyFollow
 * paints the background, text color and label from the session's sets. toggle shows the flipped
 * state at once, asks the session to change it, and repaints from the session when the request
 * finishes. State turns membership in the following and follower sets into a label.
 */
package jp.pelvofen.kotlin.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.DialogParent
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.profile.SimpleUser
import jp.pelvofen.kotlin.model.profile.User
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.Action
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.NBPrefs
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.util.HeartbeatSensible

class UserFollowButton : AppCompatButton, HeartbeatSensible {

    /**
     * Id of the user this button acts on. It is 0 until update is called.
     */
    private var userId:Long = 0

    /**
     * Read once from the styleable; when false, the button keeps a transparent background in every
     * state.
     */
    private val backgroundEnabled:Boolean

    constructor(context: Context):this(context, null)

    constructor(context: Context, attrs:AttributeSet?):this(context, attrs, R.attr.buttonStyle)

    constructor(context: Context, attrs:AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr) {
        val array = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.UserFollowButton,
                defStyleAttr,
                0
        )
        // Index 0 is the first attribute of R.styleable.UserFollowButton; it defaults to true when
        // the layout leaves it unset.
        backgroundEnabled = array.getBoolean(0, true)
        array.recycle()
    }

    override fun isAlive() = context != null

    internal fun applyFollow(isFollow:Boolean, userId:Long) {
        if (backgroundEnabled) {
            setBackgroundResource(if (isFollow)
                R.drawable.btn_profile_follow_on
            else
                R.drawable.btn_profile_follow_off)
        }
        else {
            setBackgroundColor(Color.TRANSPARENT)
        }

        setTextColor(ViewUtil.getColor(if (isFollow) R.color.secondary_500 else R.color.primary_300))
        // The label comes from State rather than isFollow, so it also depends on the follower set
        // and on membership.
        State.lookup(userId) {
            text = it.title
        }
    }

    private fun toggle(session: PelvofenSession, userId: Long, callback: (Boolean)->Unit ={}) {
        // Paints the opposite of the current state before the request completes, so the button
        // reacts to the tap at once.
        applyFollow(!session.followingIds.contains(userId), userId)
        session.followingIds.toggle(userId, object : ResultCallback<Boolean>() {
            override fun success(response: Boolean) {
                callback(response)
            }

            // Repaints from the session's set after the request, which undoes the early paint if
            // the toggle did not take effect.
            override fun finish() {
                applyFollow(session.followingIds.contains(userId), userId)
            }
        })
    }

    fun update(parent: DialogParent, user: User, followingCallback: ()->Unit={}) {
        // The listener below reads this field, and each update call replaces the listener.
        if (userId != user.id) userId = user.id

        PelvofenSession.instance {session ->
            applyFollow(session.followingIds.contains(userId), userId)
            setOnClickListener{
                // When requestLogin returns true, the click stops here and nothing is toggled.
                if (AppUtils.requestLogin(parent, action = Action(Action.Kind.Follow, userId))) return@setOnClickListener
                toggle(session, userId){ isFollow ->
                    if (isFollow) followingCallback()
                    // This runs only on a successful toggle. The count is clamped at zero, so
                    // unfollowing with a count of 0 gives max(-1, 0) = 0.
                    user.followerCount = Math.max(user.followerCount + (if (isFollow) 1 else -1), 0)
                }
            }
        }
    }

    fun update(parent: DialogParent, user: SimpleUser) {
        if (userId != user.id) userId = user.id

        PelvofenSession.instance {session ->
            applyFollow(session.followingIds.contains(userId), userId)
            setOnClickListener{
                if (AppUtils.requestLogin(parent)) return@setOnClickListener
                toggle(session, userId)
            }
        }
    }

    enum class State {
        ToFollow,
        FollowBack,
        Following,
        Acquaintance;

        /**
         * Both not-following states share one label, and both following states share the other.
         */
        val title:String
            get() {
                return when(this) {
                    ToFollow, FollowBack-> "＋フォロー"
                    Following, Acquaintance-> "フォロー中"
                }
            }

        companion object {
            @JvmStatic
            fun lookup(userId:Long, callback:(State)->Unit) {
                // Non-members always get ToFollow without a session lookup.
                if (!NBPrefs.instance().userIsMember) {
                    callback(ToFollow)
                    return
                }

                PelvofenSession.instance {session ->
                    val following = session.followingIds.contains(userId)
                    val follower = session.followerIds.contains(userId)
                    // The four branches cover every combination of the two flags, so exactly one
                    // callback runs per lookup.
                    if (following && follower) {
                        callback(Acquaintance)
                    }
                    else if (following && !follower) {
                        callback(Following)
                    }
                    else if (!following && follower) {
                        callback(FollowBack)
                    }
                    else if (!following && !follower) {
                        callback(ToFollow)
                    }
                }
            }

            @JvmStatic
            fun isFollower(userId: Long, callback: (Boolean)->Unit) {
                // Only FollowBack and Acquaintance include being in the session's follower set.
                lookup(userId) {
                    callback(it == FollowBack || it == Acquaintance)
                }
            }
        }

    }

}
