/*
 * Builds the timeline settings screen, which offers a photo column count of 3 or 2 and lists the
 * users hidden from the timeline. The origin model holds one placeholder item, and ExpandedModel
 * expands it into rows: section headers, the two column options and the hidden users from a shared
 * FilteredUserTimeline, or an empty message when there are none. Data moves through observers. Any
 * update to the timeline re-notifies the origin model, which rebuilds the rows. A change to the
 * session's masked user ids clears the timeline and reloads it.
 */
package jp.pelvofen.app.fragment.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesUsersRecordUserRecord
import jp.pelvofen.app.fragment.core.AbstractListFragment
import jp.pelvofen.app.model.Section
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.model.user.timeline.FilteredUserTimeline
import jp.pelvofen.app.model.user.timeline.UserTimeline
import jp.pelvofen.app.model.user.timeline.UserTimelineDictionary
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.EmptyMessage
import jp.pelvofen.app.view.common.EmptyMessageHolder
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.SectionHolder
import jp.pelvofen.databinding.FragmentTimelinePreferenceBinding

class TimelinePreferencesFragment : AbstractListFragment<FragmentTimelinePreferenceBinding>() {

    /**
     * Looked up lazily from the shared dictionary by its bundle key. The cast throws if that entry
     * is some other timeline type.
     */
    private val filteredUsersTimeline: FilteredUserTimeline by lazy {
        UserTimelineDictionary.instance()
            .get(UserTimeline.bundle("filtered_user_timeline")) as FilteredUserTimeline
    }

    inner class OriginItem : Observable()

    /**
     * Exists only to give the expanded model one item to expand, so the whole screen is rebuilt
     * whenever this model notifies.
     */
    inner class OriginModel : ListModel<OriginItem>() {
        init {
            add(OriginItem())
            filteredUsersTimeline.registerObserver(AbstractObserver(this@TimelinePreferencesFragment) {
                // This lambda runs only when the timeline notifies, which is after originModel has
                // been assigned. Notifying the origin makes ExpandedModel call addExpandedItems
                // again.
                post { originModel.notifyUpdate() }
            })
        }
    }

    inner class ExpandedModel(origin: OriginModel) :
        ExpandedListModel<Any, OriginItem>(origin, handlerToAudible) {

        val designTimelineMaskedUserIdsObserver: AbstractObserver

        init {
            val model = this
            // Stored instead of registered here because the fragment ties its lifetime to resume
            // and pause. Clearing first keeps stale users from staying after the session's masked
            // id list changes.
            designTimelineMaskedUserIdsObserver = AbstractObserver(this@TimelinePreferencesFragment) {
                filteredUsersTimeline.clear()
                model.reload()
            }
        }

        /**
         * Called for the single origin item. Each column option is marked selected when it equals
         * prefs.designTimelineColumn, so a saved value of 3 checks only the first option.
         */
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: OriginItem) {
            adder.add(Section("写真の表示枚数"))
            adder.add(TimelineColumn(3, prefs.designTimelineColumn == 3))
            adder.add(TimelineColumn(2, prefs.designTimelineColumn == 2))
            adder.add(Section("非表示ユーザー"))
            if (!filteredUsersTimeline.isEmpty())
                for (wrap in filteredUsersTimeline) {
                    adder.add(wrap.value)
                }
            else
                adder.add(EmptyMessage("非表示にしているユーザはいません", topMargin = 16))
        }

        override fun onAfterOriginModelUpdate(adder: ExpandedItemAdder<Any>) {
            // Toggles the fragment-level empty-state view after each rebuild, based on hasItem.
            if (hasItem)
                hideEmptyStateView()
            else
                showEmptyStateView()
        }

        fun reload() {
            involveFilteredUsers()
        }

        /**
         * Members fetch the next page, whose result reaches the screen through the timeline
         * observer. Non-members skip the request and only rebuild from what the timeline already
         * holds.
         */
        fun involveFilteredUsers() {
            if (prefs.userIsMember) {
                filteredUsersTimeline.paging(getResultCallback())
            } else {
                origin.notifyUpdate()
            }
        }

        /**
         * Unmasks the user in the session by toggling with false. Only on success is the user
         * dropped locally and the list reloaded, so a failed request leaves the row shown.
         */
        fun removeUser(model: ServicesUsersRecordUserRecord) {
            PelvofenSession.instance {
                it.designTimelineMaskedUserIds
                    .toggle(
                        model.id,
                        false,
                        this@TimelinePreferencesFragment,
                        object : ResultCallback<Int>(this@TimelinePreferencesFragment) {
                            override fun success(response: Int) {
                                filteredUsersTimeline.remove(model)
                                reload()
                            }
                        }
                    )
            }
        }
    }

    private val originModel: OriginModel = OriginModel()

    val model: ExpandedModel by lazy { ExpandedModel(originModel) }

    override val recyclerView: RecyclerView get() = binding.mainList

    override fun generateViewBinding(inflater: LayoutInflater): FragmentTimelinePreferenceBinding {
        return FragmentTimelinePreferenceBinding.inflate(inflater, null, false).also {
            initEmptyStateView(it.includeEmptyState, emptyStateArguments)
        }
    }

    override val toolbar: Toolbar get() = binding.toolBar

    override val hasItem: Boolean get() {
        // True only when the model holds more than one item.
        return model.size - 1 > 0
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        // Paging is triggered by the adapter near the list end, but whether more pages exist comes
        // from the timeline's pagingEnabled.
        return object : AbstractRecyclerAdapter(holderGenerator, model), PagingRecyclerAdapterDelegate {
            override var adapterPagingEnabled = false
            override val modelPagingEnabled: Boolean
                get() = filteredUsersTimeline.pagingEnabled

            override fun onPagingAdapter() {
                model.involveFilteredUsers()
            }
        }
    }

    /**
     * Every item type that addExpandedItems adds must be mapped here to a holder, or it cannot be
     * displayed.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(TimelineColumn::class.java, TimelineColumnHolder)
        manager.register(Section::class.java, SectionHolder)
        manager.register(ServicesUsersRecordUserRecord::class.java, FilteredUserHolder)
        manager.register(EmptyMessage::class.java, EmptyMessageHolder)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("タイムライン設定")
    }

    /**
     * Registers the observer before reloading, so masked id changes made while resumed also
     * trigger a reload. It is paired with the unregister in onBeforePause.
     */
    override fun onAfterResume() {
        super.onAfterResume()
        PelvofenSession.instance {
            it.designTimelineMaskedUserIds.registerObserver(model.designTimelineMaskedUserIdsObserver)
        }
        model.reload()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates an empty menu resource, which leaves the toolbar with no option items.
        inflater.inflate(R.menu.empty, menu)
    }

    override fun onBeforePause() {
        super.onBeforePause()
        PelvofenSession.instance {
            model.designTimelineMaskedUserIdsObserver.let { observer ->
                it.designTimelineMaskedUserIds.unregisterObserver(observer)
            }
        }
    }
}
