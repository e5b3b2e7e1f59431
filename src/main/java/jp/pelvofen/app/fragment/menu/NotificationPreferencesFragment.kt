/*
 * Runs the push notification settings screen, which has two views. The top-level list shows the
 * user's preference groups, the salon entries, a do-not-disturb row and a push test row; the
 * second view drills down into one salon. OriginModel fetches all settings into a single
 * OriginItem. ExpandedPreferenceList expands that item into typed row objects, and the adapter
 * draws each row with the holder registered for its class. Choosing a salon sets targetSalon and
 * re-expands the same data, while going back clears it and fetches again; every resume also
 * refetches, showing a loader until rows are rebuilt.
 */
package jp.pelvofen.app.fragment.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.app.api.generated.NotificationPreferenceGetInfo
import jp.pelvofen.app.api.generated.NotificationPushTest
import jp.pelvofen.app.api.generated.ServicesNotificationNotification_preferenceNotificationPreferenceGroupRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.core.AbstractListFragment
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.common.TimelineRestoreEntity
import jp.pelvofen.app.model.notification.preference.DoNotDisturb
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.DividerHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.FragmentPreferencesNotificationBinding

class NotificationPreferencesFragment : AbstractListFragment<FragmentPreferencesNotificationBinding>() {
    override val toolbar: Toolbar
        get() = binding.toolBar

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override fun generateViewBinding(inflater: LayoutInflater): FragmentPreferencesNotificationBinding =
        FragmentPreferencesNotificationBinding.inflate(inflater, null, false)

    /**
     * One instance holds the salon drill-down state for the fragment's lifetime and is shared by
     * the adapter, homeUp and onAfterResume.
     */
    private val model by lazy { ExpandedPreferenceList() }

    override val horizontalCol: Int = 1

    override fun createAdapter(): AbstractRecyclerAdapter = AbstractRecyclerAdapter(holderGenerator, model)

    /**
     * When a salon's list is open, goBack returns to the top-level list and false is returned
     * without calling super.
     */
    override fun homeUp(): Boolean =
        when {
            model.goBack() -> super.homeUp()
            else -> false
        }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("プッシュ通知設定")
    }

    /**
     * The row object's class picks the holder, so every String added by the list model is drawn as
     * a group header.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(Divider::class.java, DividerHolder)
        manager.register(String::class.java, GroupViewHolder)
        manager.register(NotificationPreferenceItem::class.java, PreferenceViewHolder)
        manager.register(NotificationDebugger::class.java, PushTestHolder)
        manager.register(DoNotDisturb::class.java, DoNotDisturbHolder)
        manager.register(SalonItem::class.java, SalonItemHolder)
    }

    /**
     * Refetches on every resume; reload shows the loader, and originModelUpdate hides it once the
     * rows are rebuilt.
     */
    override fun onAfterResume() {
        model.reload()
    }

    /**
     * Expands the one OriginItem into flat rows. TimelineRestorable, backed by the fragment
     * arguments, supplies the putRestoreState call used when a salon is opened.
     */
    private inner class ExpandedPreferenceList : ExpandedListModel<Any, OriginItem>(OriginModel(), handlerToAudible), TimelineRestorable by TimelineRestoreEntity(this@NotificationPreferencesFragment::getArguments) {
        // Salon whose settings are shown; null shows the top-level list.
        private var targetSalon: SalonItem? = null

        override fun originModelUpdate(adder: ExpandedItemAdder<Any>) {
            super.originModelUpdate(adder)
            // Runs on the UI thread through runOnUiThread; if the fragment has no activity, the
            // loader is left as is.
            activity?.runOnUiThread {
                hideLoading()
            }
        }

        /**
         * Without a target salon, each non-empty user group adds a header plus its items, then the
         * salon section, a divider, the do-not-disturb row and the test row. With a target, every
         * group of that salon adds its header, even an empty one, and its items are bound to the
         * salon id.
         */
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: OriginItem) {
            val target = targetSalon
            if (target == null) {
                setTitle("プッシュ通知設定")
                originItem.userPreferences.forEach { group ->
                    if (group.preferences.isNotEmpty()) {
                        adder.add(group.groupName)
                        // User-level items carry no salon id.
                        group.preferences.forEach { adder.add(NotificationPreferenceItem(it)) }
                    }
                }
                if (originItem.salonPreferences.isNotEmpty()) {
                    adder.add("サロン宛")
                    originItem.salonPreferences.forEach { (salon, groups) ->
                        adder.add(SalonItem(salon, groups) {
                            targetSalon = it
                            // Remember where the list was before switching to the salon's settings.
                            val layoutManager = recyclerView.layoutManager
                            // Read before the list is rebuilt. The value falls back to 0 only when
                            // the layout manager isn't a LinearLayoutManager; if no item is fully
                            // visible, the call returns RecyclerView.NO_POSITION (-1).
                            val lastPosition = (layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition() ?: 0
                            origin.notifyUpdate()
                            this@NotificationPreferencesFragment.post {
                                recyclerView.scrollToPosition(0)
                                putRestoreState(lastPosition)
                            }
                        })
                    }
                }
                adder.add(Divider())
                adder.add(originItem.doNotDisturb)
                adder.add(NotificationDebugger())
            } else {
                setTitle("${target.salon.name}の通知設定")
                target.group.forEach { group ->
                    adder.add(group.groupName)
                    group.preferences.forEach {
                        adder.add(NotificationPreferenceItem(it, target.salon.id))
                    }
                }
            }
        }

        fun reload() {
            showLoading()
            (origin as OriginModel).reload()
        }

        // Returns false when a salon's settings were closed instead of leaving the screen.
        fun goBack(): Boolean = when {
            // Clearing targetSalon is followed by reload, whose update rebuilds the top-level
            // rows.
            targetSalon == null -> true
            else -> {
                targetSalon = null
                reload()
                false
            }
        }
    }

    /**
     * Holds at most one OriginItem, which is replaced on each successful fetch.
     */
    private inner class OriginModel : ListModel<OriginItem>() {
        fun reload() {
            // Only a success handler is attached, so a failed fetch leaves the current rows
            // unchanged.
            call(NotificationPreferenceGetInfo.api, NotificationPreferenceGetInfo.Request()).setHeartbeatSensible(this@NotificationPreferencesFragment)
                .success { result ->
                    PelvofenSession.instance {
                        // clear, add and notifyUpdate run as one unit for any code that
                        // synchronizes on the same object.
                        synchronized(this) {
                            clear()
                            val user = result.data.preferencesForUser
                            // Salons of the logged-in user with no entry in preferencesForSalons
                            // are dropped. For example, if the user has salons 3 and 7 and the
                            // response only has key 3, only salon 3 appears. toMap keeps the order
                            // of the user's salons.
                            add(OriginItem(user, it.loginUser.getSalons().mapNotNull {
                                result.data.preferencesForSalons[it.id]?.let { preferences ->
                                    it to preferences
                                }
                            }.toMap(), DoNotDisturb(result.data.doNotDisturbHourBegin, result.data.doNotDisturbHourEnd, result.data.doNotDisturb)))
                            notifyUpdate()
                        }
                    }
                }
        }
    }

    inner class NotificationDebugger {
        /**
         * Asks the server for a test push and reports success or the API error to the callback.
         */
        fun requestNotificationText(callback: ResultCallback<Boolean>) {
            call(NotificationPushTest.api, NotificationPushTest.Request())
                .success {
                    callback.notifySuccess()
                }
                .error {
                    callback.notifyFailure(it)
                }
        }
    }

    /**
     * A snapshot of one fetch: user groups, salon groups keyed by salon record, and the
     * do-not-disturb setting built from its begin hour, end hour and on flag.
     */
    private inner class OriginItem(val userPreferences: List<ServicesNotificationNotification_preferenceNotificationPreferenceGroupRecord>, val salonPreferences: Map<ServicesSalonsRecordSalonRecord, List<ServicesNotificationNotification_preferenceNotificationPreferenceGroupRecord>>, val doNotDisturb: DoNotDisturb) : Observable()
}
