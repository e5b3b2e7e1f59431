/*
 * A button that follows or unfollows one user, drawing its label from State, which combines the
 * session's followingIds and followerIds. Callers bind it through an update overload, and that
 * call sets the current state and installs a click listener. Each click asks for login if needed,
 * then calls toggle. toggle redraws the button at once as the opposite of current membership, and
 * redraws it again from followingIds once the request finishes.
 */
package jp.pelvofen.app.view.user

import android.content.Context
import android.util.AttributeSet

import jp.pelvofen.app.api.generated.ServicesRecordsUsersSimpleSimpleUserRecord
import jp.pelvofen.app.api.generated.ServicesUsersRecordUserRecord
import jp.pelvofen.app.fragment.dialog.DialogParent
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.model.user.User
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.view.common.NbButton

class UserFollowButton : NbButton, HeartbeatSensible {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Reports alive while the view's context is non-null.
     */
    override fun isAlive() = context != null

    /**
     * Holds the id from the last update, while the lookups and the click listener use the id
     * passed in.
     */
    private var userId = 0

    /**
     * There is one value for each combination of following and being followed. The label only
     * tells whether this user already follows the other.
     */
    enum class State {
        ToFollow,
        FollowBack,
        Following,
        Acquaintance;

        val title: String get() = when (this) {
            ToFollow, FollowBack -> "フォローする"
            Following, Acquaintance -> "フォロー解除"
        }

        companion object {
            @JvmStatic fun lookup(userId: Int, callback: (State) -> Unit) {
                // A non-member always gets ToFollow, without reading the session.
                if (NBPrefs.instance().userIsMember.not()) {
                    callback(State.ToFollow)
                    return
                }
                PelvofenSession.instance { session ->
                    val isFollowing = session.followingIds.contains(userId)
                    val isFollower = session.followerIds.contains(userId)
                    // The four branches cover every combination, so the callback runs exactly once
                    // for each lookup.
                    if (isFollowing && isFollower) Acquaintance.let { callback(it) }
                    else if (isFollowing && isFollower.not()) Following.let { callback(it) }
                    else if (!isFollowing && isFollower) FollowBack.let { callback(it) }
                    else if (!isFollowing && !isFollower) ToFollow.let { callback(it) }
                }
            }
            /**
             * Gives true for FollowBack or Acquaintance, so it is true only when the user is in
             * followerIds, and it is always false for non-members.
             */
            @JvmStatic fun isFollower(userId: Int, callback: (Boolean) -> Unit) {
                lookup(userId, object : (State) -> Unit {
                    override fun invoke(state: State) {
                        callback(state == FollowBack || state == Acquaintance)
                    }
                })
            }
        }
    }

    /**
     * Applies the styling through apply(isFollow) right away, while the text is set only when
     * State.lookup calls back.
     */
    internal fun applyFollow(isFollow: Boolean, userId: Int) {
        apply(isFollow)
        State.lookup(userId) {
            text = it.title
        }
    }

    private fun toggle(session: PelvofenSession, userId: Int, callback: (Boolean) -> Unit = {}) {
        // The button is redrawn before the request, showing the state the toggle is expected to
        // reach.
        applyFollow(!session.followingIds.contains(userId), userId)
        session.followingIds.toggle(userId, object : ResultCallback<Boolean>() {
            override fun success(response: Boolean) {
                callback(response)
            }

            // Redraws from whatever followingIds holds after the request, so a failed toggle puts
            // the old state back on screen.
            override fun finish() {
                applyFollow(session.followingIds.contains(userId), userId)
            }
        })
    }

    /**
     * Redraws from the current membership and then replaces the click listener, so a reused button
     * acts only for the latest user.
     */
    private fun update(userId: Int, parent: DialogParent, toggleCallback: (Boolean) -> Unit = {}) {
        if (this.userId != userId)
            this.userId = userId
        PelvofenSession.instance {
            applyFollow(it.followingIds.contains(userId), userId)
            setOnClickListener { _ ->
                if (AppUtils.requestLogin(parent, action = Action(Action.Kind.Follow, userId))) return@setOnClickListener
                toggle(it, userId, toggleCallback)
            }
        }
    }

    constructor(context: Context) : super(context)
    /**
     * followingCallback runs only when the toggle request succeeds with a true response.
     */
    fun update(parent: DialogParent, user: User, followingCallback: () -> Unit = {}) {
        update(user.value.id, parent) {
            if (it) followingCallback()
        }
    }
    fun update(parent: DialogParent, user: ServicesRecordsUsersSimpleSimpleUserRecord) {
        update(user.id, parent)
    }
    fun update(parent: DialogParent, user: ServicesUsersRecordUserRecord) {
        update(user.id, parent)
    }

}
