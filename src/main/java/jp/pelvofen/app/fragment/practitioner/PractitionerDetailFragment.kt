/*
 * Shows one practitioner's details as a grid list with pull-to-refresh, a share action and a
 * footer holder. The lazily built exModel, created from the fragment arguments, is both the
 * adapter's data source and the span-size lookup, so list content and column widths come from the
 * same model. Every load goes through reload, which blocks overlapping requests. On completion it
 * either replaces the content with a message, shows the retryable empty state, or sets the title.
 * Observers registered in onAfterCreateView keep the footer and list in sync, and they are removed
 * in two stages during view teardown.
 */
package jp.pelvofen.app.fragment.practitioner

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.model.DividerDisabledSection
import jp.pelvofen.app.model.Section
import jp.pelvofen.app.model.common.AbstractEventCallback
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.EventCallback
import jp.pelvofen.app.model.common.EventObserver
import jp.pelvofen.app.model.common.Underline
import jp.pelvofen.app.model.common.UnderlineHolder
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.salon.OnlineBookingAcceptanceRequestInfoModel
import jp.pelvofen.app.model.salon.detail.BookingLabel
import jp.pelvofen.app.model.salon.detail.SalonDetailSelectedMenuEvent
import jp.pelvofen.app.model.salon.detail.SalonMenuCaption
import jp.pelvofen.app.model.salon.practitioner.PractitionerExModel
import jp.pelvofen.app.model.salon.practitioner.PractitionerOriginItem
import jp.pelvofen.app.model.salon.practitioner.PractitionerOriginModel
import jp.pelvofen.app.model.salon.timeline.PractitionerSchedules
import jp.pelvofen.app.util.BundleParser
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.editIconColor
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.shareForText
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.DividerDisabledSectionHolder
import jp.pelvofen.app.view.common.DividerHolder
import jp.pelvofen.app.view.common.EmptyMessage
import jp.pelvofen.app.view.common.EmptyMessageHolder
import jp.pelvofen.app.view.common.GridRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.app.view.common.NBUnavailableViewDelegate
import jp.pelvofen.app.view.common.NBUnavailableViewEntity
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.RetryUI
import jp.pelvofen.app.view.common.RetryUIHolder
import jp.pelvofen.app.view.common.SectionHolder
import jp.pelvofen.app.view.common.ShareButton
import jp.pelvofen.app.view.common.ShareButtonHolder
import jp.pelvofen.app.view.photo.BasicDesignHolder
import jp.pelvofen.app.view.photo.PractitionerDetailDesignHolder
import jp.pelvofen.app.view.practitioner.HeaderHolder
import jp.pelvofen.app.view.practitioner.HeaderItem
import jp.pelvofen.app.view.practitioner.LocationItem
import jp.pelvofen.app.view.practitioner.LocationItemHolder
import jp.pelvofen.app.view.practitioner.PractitionerDetailFooterHolder
import jp.pelvofen.app.view.practitioner.PractitionerDetailFooterItem
import jp.pelvofen.app.view.practitioner.PractitionerIntroduction
import jp.pelvofen.app.view.practitioner.PractitionerIntroductionHolder
import jp.pelvofen.app.view.practitioner.PractitionerSimpleCalenderHolder
import jp.pelvofen.app.view.practitioner.ReservationButton
import jp.pelvofen.app.view.practitioner.ReservationButtonHolder
import jp.pelvofen.app.view.salon.PractitionerMenu
import jp.pelvofen.app.view.salon.PractitionerMenuHolder
import jp.pelvofen.app.view.salon.RefineSalonMenu
import jp.pelvofen.app.view.salon.RefineSalonMenuHolder
import jp.pelvofen.app.view.salon.SalonHolder
import jp.pelvofen.app.view.salon.SalonHolderItem
import jp.pelvofen.app.view.salon.SalonRequestOnlineBookingHolder
import jp.pelvofen.app.view.salon.detail.BookingLabelHolder
import jp.pelvofen.app.view.salon.detail.SalonMenuCaptionHolder
import jp.pelvofen.databinding.FragmentPractitionerBinding

class PractitionerDetailFragment : AbstractRefreshListFragment<FragmentPractitionerBinding>(), NBUnavailableViewDelegate by NBUnavailableViewEntity() {

    companion object {
        /**
         * Keys under which arguments() stores the salon and practitioner ids.
         */
        const val EXTRA_SALON_ID = "salon_id"
        const val EXTRA_PRACTITIONER_ID = "practitioner_id"
        const val DELETED_SALON = 8765
        const val NOT_FOUND_PRACTITIONER = 8766

        @JvmStatic
        fun arguments(salonId: Int, practitionerId: Int) : Bundle = Bundle().also {
            it.putInt(EXTRA_SALON_ID, salonId)
            it.putInt(EXTRA_PRACTITIONER_ID, practitionerId)
        }
    }

    /**
     * Created on first access from safeArguments, so the arguments must be set before anything
     * touches exModel or pv. The trailing lambda gives the model this fragment on demand rather
     * than a stored reference.
     */
    val exModel: PractitionerExModel by lazy {
        PractitionerExModel(PractitionerOriginModel(BundleParser(safeArguments))) { this }
    }

    override val toolbar: Toolbar get() = binding.toolBar

    override val recyclerView: RecyclerView get() = binding.mainList

    override val refreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshMain

    override fun generateViewBinding(inflater: LayoutInflater): FragmentPractitionerBinding {
        // Inflated without a parent. The empty-state view and loading holder are attached here so
        // they exist before the first showLoading or showEmptyStateView call.
        return FragmentPractitionerBinding.inflate(inflater, null, false).apply {
            initEmptyStateView(this.includeEmptyState, emptyStateArguments)
            loadingHolder = NBLoadingHolder(includeLayoutLoading)
        }
    }

    /**
     * Lazy like exModel, so reading pv first also builds exModel. The screen identifier embeds
     * both ids, for example salon_id=12&practitioner_id=34.
     */
    override val pv: PV by lazy {
        PV("id.nail-salon.practitioner.detail?salon_id=${exModel.originModel.salonId}&practitioner_id=${exModel.originModel.practitionerId}")
    }

    /**
     * Assigned near the end of onAfterCreateView and released in onBeforeDestroyView.
     */
    private lateinit var footer: PractitionerDetailFooterHolder

    override val horizontalCol: Int get() = 4

    override val verticalCol: Int get() = 3

    /**
     * Returns at once while a load is running, so a configuration change during a pull-to-refresh
     * cannot start a second request. The completion block always clears the loading, refresh and
     * empty-state UI before deciding what to show.
     */
    private fun reload(refresh: Boolean) {
        if (exModel.originModel.isLoading.value) return
        showLoading()
        launch(
            {
                exModel.reload(refresh)
            },
        ) { result ->
            hideLoading()
            hideRefreshUI()
            hideEmptyStateView()

            if (result.error != null) {
                // Codes are checked in order, so if the error lists both salon_not_found and
                // practitioner_not_found, the salon branch runs first. Both branches hide the
                // content and show the server's message with the salon icon; only other errors
                // reach the retryable empty state.
                when {
                    // サロン削除済
                    result.error!!.data.field.items.any { it.code == "salon_not_found" } -> {
                        hideContent(result.error!!.message!!, R.drawable.ic_icon_menu_salon)
                    }
                    // ネイリスト削除済
                    result.error!!.data.field.items.any { it.code == "practitioner_not_found" } -> {
                        hideContent(result.error!!.message!!, R.drawable.ic_icon_menu_salon)
                    }
                    // その他のエラー
                    else -> {
                        showEmptyStateView()
                    }
                }
            } else {
                // A result with neither error nor value is treated as impossible and crashes. A
                // practitioner without a name falls back to the default title.
                if (result.value == null) throw AssertionError("illegal operation.")
                setTitle(result.value!!.practitioner?.name ?: "ネイリスト詳細")
            }
        }
    }

    /**
     * Builds a fresh bundle on every read. Its action label pairs with the handler set in
     * onAfterCreateView, which calls onRefresh.
     */
    override val emptyStateArguments: Bundle get() {
        return Bundle().apply {
            putDefaultEmptyIconProperty(R.drawable.ic_icon_delete_user, this)
            putString("empty_state_message", "ネイリスト情報が取得できませんでした")
            putString("empty_state_action", "再読み込み")
        }
    }

    override val firstLoadingEnabled: Boolean get() {
        return false
    }

    /**
     * Loads with refresh = false, the same as the initial load in onAfterCreateView; the reload
     * guard absorbs a second call made while the first is still running.
     */
    override fun firstLoading() {
        super.firstLoading()
        reload(false)
    }

    /**
     * The only caller that passes refresh = true to exModel.reload; every other path passes false.
     */
    override fun refreshList() {
        reload(true)
    }

    /**
     * Creates a new manager with mCols columns on each read. The span lookup asks exModel for each
     * item and holderGenerator for that item type's registered span.
     */
    override val layoutManager: RecyclerView.LayoutManager get() {
        val layoutManager = AnimationDisabledGridLayoutManager(safeContext, mCols)
        layoutManager.setSpanSizeLookup(exModel, holderGenerator)
        return layoutManager
    }

    /**
     * Item spacing comes from dividerSize converted to pixels, and spanCount follows mCols. Only
     * holders wrapping a BasicDesignHolder get extra setup, with the User type and the computed
     * holder height; all other holders are left untouched.
     */
    override fun createAdapter(): AbstractRecyclerAdapter {
        return object : AbstractRecyclerAdapter(holderGenerator, exModel), GridRecyclerAdapterDelegate {
            override val space: Int get() = px(dividerSize).toInt()
            override val spanCount: Int get() = mCols

            override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
                (holder.holder as? BasicDesignHolder<*>)?.init(BasicDesignHolder.Type.User, holderHeight)
            }
        }
    }

    /**
     * Every type registered with mCols spans a full row. Photo is the only type registered without
     * a span, and its registration result is passed to divider.includePadding.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(RetryUI::class.java, RetryUIHolder.Companion, mCols)
        manager.register(ProgressItem::class.java, ProgressItemHolder.Companion, mCols)
        manager.register(Section::class.java, SectionHolder.Companion, mCols)
        manager.register(DividerDisabledSection::class.java, DividerDisabledSectionHolder.Companion, mCols)
        manager.register(Divider::class.java, DividerHolder.Companion, mCols)
        manager.register(EmptyMessage::class.java, EmptyMessageHolder.Companion, mCols)
        manager.register(Underline::class.java, UnderlineHolder.Companion, mCols)
        manager.register(HeaderItem::class.java, HeaderHolder.Companion, mCols)
        manager.register(LocationItem::class.java, LocationItemHolder.Companion, mCols)
        manager.register(BookingLabel::class.java, BookingLabelHolder.Companion, mCols)
        manager.register(PractitionerSchedules::class.java, PractitionerSimpleCalenderHolder.Companion, mCols)
        manager.register(PractitionerIntroduction::class.java, PractitionerIntroductionHolder.Companion, mCols)
        manager.register(ShareButton::class.java, ShareButtonHolder.Companion, mCols)
        manager.register(RefineSalonMenu::class.java, RefineSalonMenuHolder.Companion, mCols)
        manager.register(PractitionerMenu::class.java, PractitionerMenuHolder.Companion, mCols)
        manager.register(SalonMenuCaption::class.java, SalonMenuCaptionHolder.Companion, mCols)
        manager.register(SalonHolderItem::class.java, SalonHolder.Companion, mCols)
        manager.register(ReservationButton::class.java, ReservationButtonHolder.Companion, mCols)
        manager.register(OnlineBookingAcceptanceRequestInfoModel::class.java, SalonRequestOnlineBookingHolder.Companion, mCols)
        divider.includePadding(manager.register(Photo::class.java, PractitionerDetailDesignHolder.Companion))
    }

    /**
     * Inflates only the share menu and tints its icon.
     */
    override fun initToolbar(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.share)
        toolbar.menu.findItem(R.id.menu_share).also {
            it.editIconColor(R.color.secondary_600)
        }
    }

    /**
     * Every menu click is handled as share, since share is the only menu inflated here. The share
     * event is sent before the share sheet opens, and the sheet is skipped when the fragment has
     * no activity.
     */
    override fun onClickMenu(item: MenuItem): Boolean {
        exModel.sendShareEvent()
        activity?.let { it.shareForText(exModel.shareUrl) }
        return super.onClickMenu(item)
    }

    /**
     * Rebuilds content without a forced refresh after a configuration change; if a load is already
     * running, the call is ignored.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        reload(false)
    }

    /**
     * The default title is set before loading so the toolbar is never blank. The analytics event
     * sends both ids as strings. register(exModel) and both observers are set up before the final
     * reload, so the first result reaches them.
     */
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("ネイリスト詳細")

        FirebaseManager.Event.PractitionerDetail.send(mutableMapOf(
                "salon_id" to exModel.originModel.salonId.toString(),
                "practitioner_id" to exModel.originModel.practitionerId.toString()
        ))

        initUnavailableView(binding.includeLayoutDisableAccess)
        setOnClickEmptyStateAction { onRefresh() }
        register(exModel)

        exModel.originModel.registerObserver(AbstractObserver(this) {
            // Reads the model as a list and uses only its first item's salon. The footer and
            // padding are updated only when both salon and practitioner are present. Bottom
            // padding is 58 converted to pixels when reservation is enabled, or 0 otherwise.
            val item = (exModel.originModel as List<PractitionerOriginItem>).firstOrNull()
            if (item?.salon != null && exModel.originModel.practitioner != null) {
                // 予約可能な場合はリスト下部に余白を設ける
                recyclerView.setPadding(0, 0, 0, if (exModel.originModel.reservationEnabled) px(58) else 0)
                footer.notifyItemChanged(
                        PractitionerDetailFooterItem(
                                item.salon!!,
                                exModel.originModel.practitioner!!
                        )
                )
            }
        })

        // When a SalonDetailSelectedMenuEvent arrives, the whole adapter is redrawn rather than a
        // single row. The callback is cast to AbstractEventCallback<Any> to fit the observer's
        // untyped field.
        val menuEventObserver = EventObserver()
        menuEventObserver.eventClass = SalonDetailSelectedMenuEvent::class.java
        menuEventObserver._callback = EventCallback<SalonDetailSelectedMenuEvent>(this) { _, _ ->
            recyclerView.adapter?.notifyDataSetChanged()
        } as AbstractEventCallback<Any>
        exModel.registerObserver(menuEventObserver)

        footer = PractitionerDetailFooterHolder(binding.includeFooterSalon) { this }

        reload(false)
    }

    /**
     * Observers are dropped before the view goes away, so model callbacks can no longer reach
     * recyclerView or the footer. The footer is then released.
     */
    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        exModel.unregisterAllObserver()
        footer.onDestroy()
    }

    /**
     * After the view is gone, the model is detached from the fragment and every remaining
     * registration on it is cleared.
     */
    override fun onAfterDestroyView() {
        super.onAfterDestroyView()
        unregister(exModel)
        exModel.unregisterAll()
    }
}
