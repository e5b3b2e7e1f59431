/*
 * Builds the flat list of display items for a practitioner's detail screen from a
 * PractitionerOriginModel: header, location, schedule, introduction, posted designs, filtered
 * menus and the owning salon. Three loaders for schedules, designs and limited menus each hold a
 * reload state that decides whether their section shows a progress item, content or a retry item,
 * and each reports to originModel so the list is rebuilt when it changes. toggleMenu edits
 * selectedMenus and posts an event, and reload with refreshEnabled resets every loader before
 * reloading the origin model. No items are built until SalonDictionary holds the salon.
 */
package jp.pelvofen.app.model.salon.practitioner

import android.os.Bundle
import android.text.TextUtils
import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecordBooking
import jp.pelvofen.app.api.generated.ServicesSalonsRecordMenuSalonMenuGroupRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord
import jp.pelvofen.app.fragment.practitioner.PractitionerDetailFragment
import jp.pelvofen.app.fragment.timeline.ProfileDesignTimelineFragment
import jp.pelvofen.app.model.ButtonAction
import jp.pelvofen.app.model.DividerDisabledSection
import jp.pelvofen.app.model.Section
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ReloadEntity
import jp.pelvofen.app.model.common.ReloadOnlyOnce
import jp.pelvofen.app.model.common.ReloadOnlyOnceForListModel
import jp.pelvofen.app.model.common.ReloadState
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.Result
import jp.pelvofen.app.model.common.ResultCallbackPretend
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.common.TimelineRestoreEntity
import jp.pelvofen.app.model.common.Underline
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.photo.timeline.UserPostedTimeline
import jp.pelvofen.app.model.salon.OnlineBookingAcceptanceRequestInfoModel
import jp.pelvofen.app.model.salon.Tax
import jp.pelvofen.app.model.salon.detail.BookingLabel
import jp.pelvofen.app.model.salon.detail.SalonDetailSelectedMenuEvent
import jp.pelvofen.app.model.salon.detail.SalonMenuCaption
import jp.pelvofen.app.model.salon.timeline.PractitionerScheduleDictionary
import jp.pelvofen.app.model.salon.timeline.PractitionerSchedules
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.ServerUrl
import jp.pelvofen.app.util.cache.OnlineBookingAcceptanceRequestInfoDictionary
import jp.pelvofen.app.util.cache.SalonDictionary
import jp.pelvofen.app.util.cache.SalonLimitedMenuDictionary
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.EmptyMessage
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.RetryUI
import jp.pelvofen.app.view.common.ShareButton
import jp.pelvofen.app.view.practitioner.HeaderItem
import jp.pelvofen.app.view.practitioner.LocationItem
import jp.pelvofen.app.view.practitioner.PractitionerIntroduction
import jp.pelvofen.app.view.practitioner.ReservationButton
import jp.pelvofen.app.view.salon.PractitionerMenu
import jp.pelvofen.app.view.salon.RefineSalonMenu
import jp.pelvofen.app.view.salon.SalonHolderItem

/**
 * parent is a lambda that is called again at each use, so the divider, arguments and fragment
 * replacement always come from the fragment it currently returns.
 */
class PractitionerExModel(val originModel: PractitionerOriginModel,
                          private val parent: () -> PractitionerDetailFragment) :
        ExpandedListModel<Any, PractitionerOriginItem>(originModel, parent.invoke().handlerToAudible),
        TimelineRestorable by TimelineRestoreEntity({ parent().safeArguments }),
        RequestCancelable by RequestCancelEntity() {

    // Entries are matched by id, not by instance, in toggleMenu.
    val selectedMenus = mutableListOf<ServicesRecordsSalonsMenusSalonMenuRecord>()
    // Filled only by schedulesLoader's success path, which clears it first so a reload never
    // appends duplicates.
    private val schedules = PractitionerSchedules(originModel.salonId, originModel.practitionerId)
    private val schedulesLoader: ReloadOnlyOnce
    // Stays null until addExpandedItems meets a practitioner with user ids, and is set back to
    // null on refresh so it is rebuilt with the current ids.
    private var designLoader: ReloadOnlyOnceForListModel<UserPostedTimeline>? = null
    // Rebuilds the list whenever the menu refinement changes.
    private val menuRefineObserver = AbstractObserver { originModel.notifyUpdate() }
    private var refineMenu: RefineSalonMenu? = null
    // The entity fetches through menuDictionary with this model as the cancelable, and the next
    // lambda drops the cached entry. The loader starts as Success when the dictionary already
    // holds the salon, so no fetch is needed. menuDictionary is a getter with no backing field, so
    // reading it here, above its declaration, is fine.
    private val limitedMenusLoader = ReloadOnlyOnce(this, ReloadEntity { menuDictionary.get(salonId = originModel.salonId, cancelable = this, callback = ResultCallbackPretend(it)) }, { menuDictionary.remove(originModel.salonId) }, if (menuDictionary.contains(originModel.salonId)) ReloadState.Success else ReloadState.Still)
    // Null until designLoader exists.
    val designTimelineBundle: Bundle? get() = designLoader?.model?.bundle
    private val menuDictionary
        get() = SalonLimitedMenuDictionary.instance()
    // With salonId 12 and practitionerId 34 this gives ServerUrl.url followed by
    // /nail-salon/12/practitioner/34.
    val shareUrl = String.format("%s/nail-salon/%d/practitioner/%d", ServerUrl.url, originModel.salonId, originModel.practitionerId)
    // Looked up again on each read, passing a factory that builds a model for this salon.
    private val onlineBookingAcceptanceRequestInfo get() = OnlineBookingAcceptanceRequestInfoDictionary.instance().get(originModel.salonId) { OnlineBookingAcceptanceRequestInfoModel(originModel.salonId) }
    val sendShareEvent: () -> Unit = {
        FirebaseManager.Event.Share.send(mutableMapOf(
                "content_type" to "salon_detail_menu",
                "item_id" to originModel.practitionerId.toString()))
    }

    init {
        // Dropping the cached schedule before the loader is built means it starts as Still,
        // because the fresh schedules object is empty, and fetches again.
        PractitionerScheduleDictionary.instance().remove(originModel.practitionerId)
        schedulesLoader = ReloadOnlyOnce(this, ReloadEntity { callback ->
            launch({ PractitionerScheduleDictionary.instance().fetch(originModel.salonId, originModel.practitionerId) }) {
                when {
                    // On error, schedules keeps its earlier contents.
                    it.error != null -> callback.notifyFailure()
                    else -> {
                        schedules.clear()
                        // A null value leaves schedules empty but still counts as a success.
                        it.value?.also { schedules.addAll(it) }
                        callback.notifySuccess()
                    }
                }
            }
        }, { PractitionerScheduleDictionary.instance().remove(originModel.practitionerId) }, if (schedules.isEmpty()) ReloadState.Still else ReloadState.Success)
        // Registers the booking request info instance that the getter returns now.
        register(originModel)
        register(onlineBookingAcceptanceRequestInfo)
        // Both loaders report to originModel, so their state changes rebuild the list through
        // originModelUpdate.
        limitedMenusLoader.registerObserver(originModel)
        schedulesLoader.registerObserver(originModel)
    }

    // Keeps the bookable items of the group that this practitioner can be assigned to.
    private fun filterMenu(menuGroup: ServicesSalonsRecordMenuSalonMenuGroupRecord, practitioner: ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord, booking: ServicesSalonsRecordBaseSimpleSalonRecordBooking) =
            ServicesSalonsRecordMenuSalonMenuGroupRecord(menuGroup.id, menuGroup.title, menuGroup.description,
                    menuGroup.items.filter { !it.displayOnly }.filter { when {
                        // A restricted item with no assignable practitioners is dropped, as is one
                        // whose list lacks this practitioner's id.
                        it.practitionerRestricted -> when {
                            it.assignablePractitioners.isEmpty() -> false
                            it.assignablePractitioners.find { it.id == practitioner.id } == null -> false
                            // When naming is required, a restricted item stays only if this
                            // practitioner is not out of offering for it.
                            booking.namingRequired -> it.assignablePractitioners.any { it.id == practitioner.id && !it.outOfOffering }
                            else -> true
                        }
                        else -> true
                    } })

    // Adds the menu when no entry has its id. Otherwise it removes the stored entry with that id,
    // not the argument, so a different instance with the same id still toggles off.
    fun toggleMenu(menu: ServicesRecordsSalonsMenusSalonMenuRecord) {
        selectedMenus.find { it.id == menu.id }.also {
            when (it) {
                null -> selectedMenus.add(menu)
                else -> selectedMenus.remove(selectedMenus.find { it.id == menu.id })
            }
        }
        // Posted on both add and remove.
        postEvent(SalonDetailSelectedMenuEvent())
    }

    // Without refresh, only the origin model reloads and the loaders keep their state.
    suspend fun reload(refreshEnabled: Boolean = false): Result<PractitionerOriginModel> {
        if (refreshEnabled) {
            designLoader?.reset()
            // Clearing the reference makes addExpandedItems create and register a new design
            // loader.
            designLoader = null
            limitedMenusLoader.reset()
            schedulesLoader.reset()
            OnlineBookingAcceptanceRequestInfoDictionary.instance().remove(originModel.salonId)
        }
        return originModel.reload(refreshEnabled)
    }

    override fun originModelUpdate(adder: ExpandedItemAdder<Any>) {
        // Until the salon is cached no items are added, so every section waits for it.
        if (SalonDictionary.instance().contains(originModel.salonId)) super.originModelUpdate(adder)
    }

    override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: PractitionerOriginItem) {
        // With no practitioner the whole list stays empty.
        val practitioner = originModel.practitioner ?: return
        val salon = originItem.salon
        val reservationEnabled = originModel.reservationEnabled
        val tax = Tax(salon.taxIndication, NBPrefs.instance().safeTaxRate)
        // Clears the divider cache before items are added again.
        parent().divider.clearCache()
        adder += HeaderItem(practitioner, salon, tax)
        adder += LocationItem(salon)
        if (reservationEnabled) {
            adder += Underline.space(marginTop = 16)
            adder += BookingLabel(salon.booking)
        }
        // The first menu group is shown without a divider above its title.
        var isFirst = true
        if (reservationEnabled) {
            // The schedule section exists only when reservations are enabled, and Still shows
            // progress just as Reloading does.
            when (schedulesLoader.reloadState) {
                ReloadState.Still, ReloadState.Reloading -> adder += ProgressItem(schedulesLoader)
                ReloadState.Success -> {
                    adder += Underline.space(marginTop = 8)
                    adder += schedules
                }
                ReloadState.Failure -> adder += RetryUI(reloadOnlyOnce = schedulesLoader)
            }
        }
        // Only salon members whose id is among the practitioner's user ids are passed in.
        adder += PractitionerIntroduction(practitioner, salon.members.filter { practitioner.userIds.contains(it.id) })
        adder += Underline.space(8)
        adder += Divider(16)
        adder += ShareButton(shareUrl, sendShareEvent)
        // Created once per practitioner load. With no user ids no loader exists and the empty
        // design section is shown instead.
        if (designLoader == null && practitioner.userIds.isNotEmpty()) {
            designLoader = ReloadOnlyOnceForListModel(DesignTimelineDictionary.instance().get<UserPostedTimeline>(UserPostedTimeline.bundle(practitioner.userIds)))
            register(designLoader!!.model)
            designLoader!!.registerObserver(originModel)
        }
        if (designLoader != null) when (designLoader!!.reloadState) {
            ReloadState.Still, ReloadState.Reloading -> {
                adder += Section("投稿ネイル写真")
                adder += ProgressItem(designLoader!!)
            }
            ReloadState.Success -> when (designLoader!!.model.isEmpty()) {
                true -> addEmptyDesign(adder)
                else -> {
                    // Limits how many posted designs are shown. With totalCount 20 the title shows
                    // 20, while 6 items appear in vertical orientation and 8 otherwise.
                    val takeCount = when {
                        AppUtils.windowIsVertical -> 6
                        else -> 8
                    }
                    adder += Section("投稿ネイル写真(${designLoader!!.model.totalCount})", buttonAction = ButtonAction.more {
                        // The more button reads the practitioner again at click time and does
                        // nothing if it has become null.
                        originModel.practitioner?.userIds?.also {
                            parent().replaceFragment(ProfileDesignTimelineFragment::class.java, ProfileDesignTimelineFragment.arguments(it))
                        }
                    })
                    designLoader!!.model.withIndex().filter { it.index < takeCount }.map { it.value }.forEach { adder += it }
                }
            }
            ReloadState.Failure -> adder += RetryUI(reloadOnlyOnce = designLoader!!)
        } else addEmptyDesign(adder)
        adder += Divider(16)
        adder += Section("メニュー一覧")
        when (limitedMenusLoader.reloadState) {
            ReloadState.Still, ReloadState.Reloading -> adder += ProgressItem(limitedMenusLoader)
            // If the dictionary lacks the salon despite Success, nothing is added for menus or the
            // caption.
            ReloadState.Success -> menuDictionary.get(salon.id)?.also {
                val menuGroups = arrayListOf<Intermediary.ForSalon.MenuGroup>()
                // The limited menu group comes first, then the salon's own groups, each filtered
                // for this practitioner, with groups that end up empty dropped.
                filterMenu(it.v, practitioner, salon.booking).also { if (it.items.isNotEmpty()) menuGroups += Intermediary.ForSalon.MenuGroup(it) }
                menuGroups += salon.menuGroups.map { filterMenu(it, practitioner, salon.booking) }.filter { it.items.isNotEmpty() }.map { Intermediary.ForSalon.MenuGroup(it) }
                // Built only from the groups present on the first successful pass and reused on
                // later rebuilds, so its observer is registered once.
                if (refineMenu == null) refineMenu = RefineSalonMenu(menuGroups, salon.booking).also { it.registerObserver(menuRefineObserver) }
                // Counts categories, not items. Groups whose items have 2 and 0 categories, plus 1
                // in another group, give 3, and at 0 the refine control is hidden while the menus
                // are still listed.
                val displayableMenuCount = menuGroups.map { it.v.items.map { it.categories.size }.sum() }.sum()
                when {
                    menuGroups.isNotEmpty() -> {
                        when {
                            displayableMenuCount > 0 -> adder += refineMenu!!
                        }
                        // A group whose items are all disabled or refined away adds nothing, and
                        // isFirst stays true so the next shown group still gets the title without
                        // a divider.
                        menuGroups
                                .forEach { group ->
                                    group.v.items
                                            .filter { !Intermediary.ForSalon.isDisable(it) }
                                            .filter { refineMenu!!.displayable(it.id) }
                                            .also { items -> if (items.isNotEmpty()) {
                                                when {
                                                    isFirst -> {
                                                        adder += DividerDisabledSection(group.v.title, group.v.description)
                                                        isFirst = false
                                                    }
                                                    else -> adder += Section(group.v.title, description = group.v.description)
                                                }
                                                items.forEach {
                                                    // A new Tax is built for each menu item, from the
                                                    // same inputs as the header's tax.
                                                    adder += PractitionerMenu(practitioner, it,
                                                            Tax(salon.taxIndication, NBPrefs.instance().safeTaxRate), salon.booking)
                                                }
                                                adder += Underline.space(8)
                                            } }
                                }
                    }
                    else -> adder += EmptyMessage("担当できるメニューはありません")
                }
                when {
                    // The caption section is added only when the salon has non-empty caption text.
                    !TextUtils.isEmpty(salon.menuCaption) -> {
                        adder += Section("メニューの補足事項")
                        adder += SalonMenuCaption(salon.menuCaption, salon.taxIndication)
                    }
                }
            }
            // The retry item reloads limitedMenusLoader, whose reset lambda drops the cached menus
            // first.
            ReloadState.Failure -> adder += RetryUI(reloadOnlyOnce = limitedMenusLoader)
        }
        adder += Divider(16)
        adder += Section("所属サロン")
        adder += SalonHolderItem(salon)
        when {
            // When booking is unavailable, the booking request info model fills this spot in place
            // of the reservation button.
            salon.booking.available -> adder += ReservationButton(salon)
            else -> adder += onlineBookingAcceptanceRequestInfo
        }
        adder += Divider(16)
    }

    // Used both when there are no user ids and when the loaded timeline is empty, so the two cases
    // look the same.
    private fun addEmptyDesign(adder: ExpandedItemAdder<Any>) {
        adder += Section("投稿ネイル写真")
        adder += EmptyMessage("まだ投稿はありません")
    }
}
