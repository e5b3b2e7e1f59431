/*
 * Shows the users hidden from the timeline as a section header followed by one row per hidden
 * user, with paging and an empty state. OriginModel holds one placeholder item. ExpandedModel
 * expands that item into the header plus the users currently in FilteredUsersTimeline. Whenever
 * that timeline notifies, the origin model posts an update, so the expansion runs again. On resume
 * the fragment observes the session's masked user ids and reloads, and on pause it stops
 * observing.
 */
package jp.pelvofen.kotlin.fragment.menu

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.fragment.core.AbstractListFragment
import jp.pelvofen.kotlin.model.Section
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.ExpandedListModel
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.profile.FilteredUsersTimeline
import jp.pelvofen.kotlin.model.profile.User
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.cache.UserTimelineDictionary
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.SectionHolder
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.PagingRecyclerAdapterDelegate
import jp.pelvofen.view.annotation.ById

class TimelinePreferencesFragment : AbstractListFragment() {

    @ById(R.id.container)
    lateinit var container: LinearLayout

    /**
     * Looked up by FilteredUsersTimeline.tag, with the lambda supplying a new
     * FilteredUsersTimeline, so other holders of the same tag may see the same instance.
     */
    private val filteredUsersTimeline: FilteredUsersTimeline by lazy { UserTimelineDictionary.instance().get(FilteredUsersTimeline.tag) { FilteredUsersTimeline() } }
    val originModel = OriginModel()
    val model by lazy { ExpandedModel(originModel) }
    override val emptyStateArguments: Bundle
        get() {
            return Bundle().apply {
                putInt("empty_state_icon", R.drawable.ic_perm_identity)
                putString("empty_state_message", "非表示にしているユーザはいません")
            }
        }
    override val layoutResourceId: Int
        get() = R.layout.fragment_timeline_preference
    /**
     * The expansion always adds the header, so only a size above 1 means a user is listed; header
     * plus two users gives 3 - 1 = 2 > 0.
     */
    override val hasItem: Boolean
        get() = model.size-1 > 0

    override fun createAdapter(): AbstractRecyclerAdapter {
        // The adapter's paging calls involveFilteredUsers to fetch the next page. Whether more
        // pages may be requested comes from the timeline's pagingEnabled.
        return object: AbstractRecyclerAdapter(holderGenerator, model), PagingRecyclerAdapterDelegate {
            override var adapterPagingEnabled = false
            override val threshold: Int
                get() = 30
            override val modelPagingEnabled: Boolean
                get() = filteredUsersTimeline.pagingEnabled

            override fun onPagingAdapter() {
                model.involveFilteredUsers()
            }
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(Section::class.java, SectionHolder)
        manager.register(User::class.java, FilteredUserHolder)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("タイムライン設定")
    }

    override fun onAfterResume() {
        super.onAfterResume()

        // The observer is registered before reload, so a mask change arriving after resume
        // triggers a fresh load.
        PelvofenSession.instance {
            it.designTimelineMaskedUserIds.registerObserver(model.designTimelineMaskedUserIdsObserver)
        }
        model.reload()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.empty, menu)
    }

    override fun onBeforePause() {
        super.onBeforePause()
        // Paired with the registration in onAfterResume, so each resume adds one observer and each
        // pause removes it.
        PelvofenSession.instance {
            it.designTimelineMaskedUserIds.unregisterObserver(model.designTimelineMaskedUserIdsObserver)
        }
    }

    inner class OriginItem: Observable()

    inner class OriginModel: ListModel<OriginItem>() {
        init {
            add(OriginItem())
            // The update is posted rather than run inside the observer callback.
            filteredUsersTimeline.registerObserver(AbstractObserver(this@TimelinePreferencesFragment) {
                post {
                    originModel.notifyUpdate()
                }
            })
        }
    }

    inner class ExpandedModel(origin: OriginModel): ExpandedListModel<Any, OriginItem>(origin, handlerToAudible) {
        /**
         * Called for the single origin item; it adds the header, then each user in the timeline's
         * iteration order.
         */
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: OriginItem) {
            adder.add(Section("非表示ユーザー"))
            if (!filteredUsersTimeline.isEmpty()) {
                for (user in filteredUsersTimeline) {
                    adder.add(user)
                }
            }
        }

        override fun onAfterOriginModelUpdate(adder: ExpandedItemAdder<Any>) {
            // Runs after every expansion, so the empty state follows the current item count.
            if (hasItem) hideEmptyStateView()
            else showEmptyStateView()
        }

        fun involveFilteredUsers() {
            filteredUsersTimeline.paging(resultCallback)
        }

        /**
         * Clearing first drops users that are no longer masked, so reload starts from an empty
         * list instead of appending to stale rows.
         */
        val designTimelineMaskedUserIdsObserver = AbstractObserver(this@TimelinePreferencesFragment) {
            filteredUsersTimeline.clear()
            reload()
        }

        fun reload() {
            // Non-members skip loading entirely and only see the empty state.
            if (prefs.userIsMember) {
                involveFilteredUsers()
            } else showEmptyStateView()
        }

        /**
         * The parameter named model shadows the fragment's model property inside this method.
         */
        fun removeUser(model: User) {
            PelvofenSession.instance {
                // Unmask the user, then drop them from the filtered list
                it.designTimelineMaskedUserIds.toggle(model.id, false, this@TimelinePreferencesFragment, object: ResultCallback<Long>(this@TimelinePreferencesFragment) {
                    // Only the success callback is overridden, so the local list changes only
                    // after the session confirms the toggle.
                    override fun success(response: Long) {
                        filteredUsersTimeline.removeUser(model)
                        reload()
                    }
                })
            }
        }
    }
}
