/*
 * Shows push notification settings in a single-column list. ExpandedPreferenceList flattens the
 * NotificationPreferences model into rows: each group header followed by its preferences, then the
 * do-not-disturb row, then a debug row that can request a test push. Every resume shows a loading
 * state and reloads the model, and the loading state is hidden again once the model reports an
 * update.
 */
package jp.pelvofen.kotlin.fragment.menu

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.api.notification.PushTestRequest
import jp.pelvofen.kotlin.fragment.core.AbstractListFragment
import jp.pelvofen.kotlin.model.common.ExpandedListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.notification.preference.DoNotDisturb
import jp.pelvofen.kotlin.model.notification.preference.NotificationPreference
import jp.pelvofen.kotlin.model.notification.preference.NotificationPreferenceGroup
import jp.pelvofen.kotlin.model.notification.preference.NotificationPreferences
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter

class NotificationPreferencesFragment : AbstractListFragment() {

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_preferences_notification
    }

    /**
     * Lazy, because the inner list model needs the fragment's handlerToAudible.
     */
    private val model by lazy {
        ExpandedPreferenceList()
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return AbstractRecyclerAdapter(holderGenerator, model)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        title = "プッシュ通知設定"
    }

    override fun getHorizontalCol(): Int = 1

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(NotificationPreferenceGroup::class.java, GroupViewHolder.Companion)
        manager.register(NotificationPreference::class.java, PreferenceViewHolder.Companion)
        manager.register(NotificationDebugger::class.java, PushTestHolder.Companion)
        manager.register(DoNotDisturb::class.java, DoNotDisturbHolder.Companion)
    }

    override fun onAfterResume() {
        // Reloads on every resume, with a loading state shown until the next model update.
        model.reload()
    }

    /**
     * List row for PushTestHolder; it sends a PushTestRequest, and the result goes to the given
     * callback.
     */
    inner class NotificationDebugger {
        fun requestNotificationText(callback: ResultCallback<Boolean>) {
            PushTestRequest().executeWith(callback)
        }
    }

    /**
     * The origin model is built with a fresh DoNotDisturb, which onAfterOriginModelUpdate later
     * reads back.
     */
    inner class ExpandedPreferenceList : ExpandedListModel<Any, NotificationPreferenceGroup>(NotificationPreferences(DoNotDisturb()), handlerToAudible) {
        override fun originModelUpdate(adder: ExpandedItemAdder<Any>) {
            super.originModelUpdate(adder)

            // Hidden on the UI thread; when the fragment has no activity, the hide is skipped.
            activity?.runOnUiThread {
                hideLoading()
            }
        }

        override fun addExpandedItems(
            adder: ExpandedItemAdder<Any>,
            position: Int,
            group: NotificationPreferenceGroup
        ) {
            // A group with three preferences yields four rows: its header, then each preference in
            // order.
            adder.add(group)
            group.preferences.forEach {
                adder.add(it)
            }
        }

        override fun onAfterOriginModelUpdate(adder: ExpandedItemAdder<Any>) {
            // Appended after all groups, so the last two rows are always do-not-disturb, then the
            // debugger.
            adder.add((origin as NotificationPreferences).doNotDisturb)
            adder.add(NotificationDebugger())
        }

        fun reload() {
            // Shown before the reload starts so that originModelUpdate's hideLoading closes it.
            showLoading()
            (origin as NotificationPreferences).reload()
        }
    }
}
