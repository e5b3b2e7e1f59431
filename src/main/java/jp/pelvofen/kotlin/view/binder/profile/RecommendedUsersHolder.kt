/*
 * Shows a horizontal, snapping list of recommended users inside one profile row. Each bind
 * installs a new adapter that builds RecommendedUserHolder rows for User items. It then posts a
 * scroll back to the user whose id is stored in the fragment arguments. Both the snap helper here
 * and a tap on a row write a position through putRecommendedUsersRestorePosition, so both paths
 * update the same restore value.
 */
package jp.pelvofen.kotlin.view.binder.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.ProfileFragment
import jp.pelvofen.kotlin.model.profile.RecommendedUsers
import jp.pelvofen.kotlin.model.profile.User
import jp.pelvofen.kotlin.util.DoubleRecyclerViewItemTouchListener
import jp.pelvofen.kotlin.util.JustRightSnapHelper
import jp.pelvofen.kotlin.view.AnimationDisabledLinearLayoutManager
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class RecommendedUsersHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    AbstractHolder<RecommendedUsers,ProfileFragment>(inflater.inflate(R.layout.row_recommended_users, viewGroup, false)) {
    /**
     * One listener per holder, so it can be removed and added again by reference on each
     * initialization.
     */
    private val scrollListener = DoubleRecyclerViewItemTouchListener()
    init {
        put<RecyclerView>(R.id.recyclerview) { model ->
            view.adapter = AbstractRecyclerAdapter(RecyclerItemHolderGenerator(inflater,parentTraceable).apply {
                register(User::class.java, RecommendedUserHolder)
            }, model)

            // Scroll back to the user saved in the arguments once the list is attached
            parent.post {
                val users = parent.originModel.profileModel.recommendedUsers
                // The stored value is compared with user ids, not list indexes; Bundle.getLong
                // returns 0 when the key is missing.
                val currentPosition = parent.safeArguments.getLong("recommended_users_current_position")
                users.firstOrNull { it.id == currentPosition }
                    ?.also {
                        val position = users.indexOf(it)
                        // Position 0 is skipped because the list already starts there; an id with
                        // no match never reaches this line because firstOrNull returns null.
                        if (position > 0) view.scrollToPosition(position)
                    }
            }
        }.initializer {
            view.layoutManager = AnimationDisabledLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            object : JustRightSnapHelper() {
                override fun onSnap(position: Int) {
                    // Every snap overwrites the saved position with the adapter index of the
                    // snapped item.
                    parent.model.putRecommendedUsersRestorePosition(position)
                }
            }.also { it.attachToRecyclerView(view) }
            // Removing before adding keeps the listener from being registered twice if the
            // initializer runs more than once on the same RecyclerView.
            view.removeOnItemTouchListener(scrollListener)
            view.addOnItemTouchListener(scrollListener)
        }
    }
    companion object : HolderFactory<RecommendedUsersHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = RecommendedUsersHolder(viewGroup, inflater)
    }
}
