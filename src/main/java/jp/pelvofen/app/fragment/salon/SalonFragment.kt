/*
 * Shows one salon's details as a refreshable grid list whose rows come from a SalonDetailModel
 * built from the fragment arguments, while a header, a button bar and a footer outside the list
 * are rebound by hand. Each load goes through reload: it is dropped while a load is already
 * running, fills the header, buttons and footer, pads the list above the footer, may show bottom
 * messages, and may switch once to a tab fragment named in the arguments. Observers for login,
 * menu selection and screenshots are added in onAfterCreateView or onAfterResume and removed in
 * onBeforeDestroyView or onBeforePause.
 */
package jp.pelvofen.app.fragment.salon

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.pelvofen.R
import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.activity.SalonCardActivity
import jp.pelvofen.app.activity.SalonPostReviewActivity
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSummarySalonReviewGenerationSummaryRecord
import jp.pelvofen.app.fragment.article.ArticleListItemHolder
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.fragment.dialog.ShareDialog
import jp.pelvofen.app.model.SalonItemForInstagram
import jp.pelvofen.app.model.Section
import jp.pelvofen.app.model.album.timeline.SalonDesignAlbums
import jp.pelvofen.app.model.artilcles.ArticleItem
import jp.pelvofen.app.model.common.AbstractEventCallback
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.EventCallback
import jp.pelvofen.app.model.common.EventObserver
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.OnlineBookingAcceptanceRequestInfoModel
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.detail.AddressData
import jp.pelvofen.app.model.salon.detail.DetailData
import jp.pelvofen.app.model.salon.detail.EditorialComment
import jp.pelvofen.app.model.salon.detail.LineIdData
import jp.pelvofen.app.model.salon.detail.LinkDetailData
import jp.pelvofen.app.model.salon.detail.PhoneData
import jp.pelvofen.app.model.salon.detail.RecentDesign
import jp.pelvofen.app.model.salon.detail.SNSItem
import jp.pelvofen.app.model.salon.detail.SalonAwardItem
import jp.pelvofen.app.model.salon.detail.SalonDetailModel
import jp.pelvofen.app.model.salon.detail.SalonDetailSelectedMenuEvent
import jp.pelvofen.app.model.salon.detail.SalonModel
import jp.pelvofen.app.model.salon.review.ReviewList
import jp.pelvofen.app.model.salon.timeline.NeighboringSalonTimeline
import jp.pelvofen.app.model.salon.timeline.SalonSchedules
import jp.pelvofen.app.model.session.LoginEvent
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.AnyTraceableEntity
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.BrowsingHistoryStorage
import jp.pelvofen.app.util.BundleParser
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.MessagesDisplayedInSuccession
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.ParentTraceable
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.cache.SalonDictionary
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.openExternallyWithToken
import jp.pelvofen.app.util.safeAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.ButtonItem
import jp.pelvofen.app.view.common.ButtonItemHolder
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.DividerHolder
import jp.pelvofen.app.view.common.EmptyMessage
import jp.pelvofen.app.view.common.EmptyMessageHolder
import jp.pelvofen.app.view.common.GridItemDecoration
import jp.pelvofen.app.view.common.GridRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.LinkButton
import jp.pelvofen.app.view.common.LinkButtonHolder
import jp.pelvofen.app.view.common.LoginHolder
import jp.pelvofen.app.view.menu.LoginItem
import jp.pelvofen.app.view.common.MessageHolder
import jp.pelvofen.app.view.common.MessageItem
import jp.pelvofen.app.view.common.NBUnavailableViewDelegate
import jp.pelvofen.app.view.common.NBUnavailableViewEntity
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.RetryUI
import jp.pelvofen.app.view.common.RetryUIHolder
import jp.pelvofen.app.view.common.Section2
import jp.pelvofen.app.view.common.Section2Holder
import jp.pelvofen.app.view.common.SectionHolder
import jp.pelvofen.app.view.photo.NewDesignAlbum
import jp.pelvofen.app.view.photo.NewDesignAlbumDelegate
import jp.pelvofen.app.view.photo.RecentDesignHolder
import jp.pelvofen.app.view.salon.SalonRequestOnlineBookingHolder
import jp.pelvofen.app.view.salon.SimpleSalonMenuData
import jp.pelvofen.app.view.salon.SimpleSalonMenuHolder
import jp.pelvofen.app.view.salon.detail.AddressHolder
import jp.pelvofen.app.view.salon.detail.ContactRequiredForFirstVisitHolder
import jp.pelvofen.app.view.salon.detail.ContactRequiredForFirstVisitItem
import jp.pelvofen.app.view.salon.detail.EditorialCommentHolder
import jp.pelvofen.app.view.salon.detail.ImagesHolder
import jp.pelvofen.app.view.salon.detail.ImagesItem
import jp.pelvofen.app.view.salon.detail.KeyInformation
import jp.pelvofen.app.view.salon.detail.KeyInformationHolder
import jp.pelvofen.app.view.salon.detail.LineIdHolder
import jp.pelvofen.app.view.salon.detail.LinkDataHolder
import jp.pelvofen.app.view.salon.detail.NeighboringSalonsHolder
import jp.pelvofen.app.view.salon.detail.PhoneNumberHolder
import jp.pelvofen.app.view.salon.detail.PractitionerHolder
import jp.pelvofen.app.view.salon.detail.ReviewGenerationSummeryHolder
import jp.pelvofen.app.view.salon.detail.SNSItemHolder
import jp.pelvofen.app.view.salon.detail.SalonAwardItemHolder
import jp.pelvofen.app.view.salon.detail.SalonBadges
import jp.pelvofen.app.view.salon.detail.SalonBadgesHolder
import jp.pelvofen.app.view.salon.detail.SalonDesignAlbumHolder
import jp.pelvofen.app.view.salon.detail.SalonDetailButtonsHolder
import jp.pelvofen.app.view.salon.detail.SalonDetailFooterHolder
import jp.pelvofen.app.view.salon.detail.SalonDetailHeaderHolder
import jp.pelvofen.app.view.salon.detail.SalonDetailPractitioner
import jp.pelvofen.app.view.salon.detail.SalonReviewHolder
import jp.pelvofen.app.view.salon.detail.SalonSimpleCalenderHolder
import jp.pelvofen.app.view.salon.detail.SimpleDetailDataHolder
import jp.pelvofen.app.view.salon.detail.TextInformation
import jp.pelvofen.app.view.salon.detail.TextInformationHolder
import jp.pelvofen.databinding.FragmentSalonDetailBinding
import jp.pelvofen.databinding.LayoutDisableAccessBinding

/**
 * Implements the unavailable-view and new-design-album delegates by forwarding each call to the
 * unavailableView and newDesignAlbum fields.
 */
class SalonFragment : AbstractRefreshListFragment<FragmentSalonDetailBinding>(), NBUnavailableViewDelegate,
    NewDesignAlbumDelegate {

    companion object {
        const val EXTRA_SALON_ID = "salon_id"
        private const val EXTRA_TAB = "tab"

        /**
         * Stores the tab as its ordinal in string form and the target id as an Int, with -1
         * meaning "none" for both. For example, Tab.Review is stored as "3". reload only accepts a
         * parsed tab value of 0 or more, so -1 opens no tab.
         */
        fun arguments(salonId: Int, tab: Tab? = null, targetId: Int? = null): Bundle {
            return Bundle().apply {
                putInt(EXTRA_SALON_ID, salonId)
                putString(EXTRA_TAB, (tab?.ordinal ?: -1).toString())
                putInt("target_id", targetId ?: -1)
            }
        }
    }

    /**
     * Tabs travel through arguments by ordinal, so reordering these entries changes which screen
     * existing argument bundles open.
     */
    enum class Tab {
        Menu,
        Design,
        Nailist,
        Review
    }

    /**
     * Each notification from the inner SalonModel clears the divider's cache, so the item spacing
     * is recomputed for the changed rows. The ParentTraceable passed in resolves to this fragment.
     */
    val model: SalonDetailModel by lazy {
        SalonDetailModel(SalonModel(safeArguments).apply {
            registerObserver(AbstractObserver(this@SalonFragment) {
                divider.clearCache()
            })
        }, ParentTraceable { this })
    }
    /**
     * hideContent uses the views held here, so initUnavailableView must run first;
     * onAfterCreateView does that before reload can reach hideContent.
     */
    private val unavailableView = NBUnavailableViewEntity()
    /**
     * These holders are assigned near the end of onAfterCreateView, before reload(false) is
     * called. Both reload's callback and onBeforeDestroyView read them, so neither may run before
     * that assignment.
     */
    private lateinit var header: SalonDetailHeaderHolder
    private lateinit var buttons: SalonDetailButtonsHolder
    private lateinit var footer: SalonDetailFooterHolder
    private val newDesignAlbum = NewDesignAlbum()
    private lateinit var bottomMessage: MessagesDisplayedInSuccession

    /**
     * The grid has six columns in both orientations. Most rows span all six, and RecentDesign rows
     * span two, which gives three designs per row.
     */
    override val horizontalCol: Int get() = 6

    override val verticalCol: Int get() = 6

    override val layoutUnavailable: View? get() = unavailableView.layoutUnavailable

    override val imgIcon: ImageView? get() = unavailableView.imgIcon

    override val txtUnavailableMessage: TextView? get() = unavailableView.txtUnavailableMessage

    override fun hideContent(message: String, icon: Int) = unavailableView.hideContent(message, icon)

    override fun initUnavailableView(binding: LayoutDisableAccessBinding) = unavailableView.initUnavailableView(binding)

    override fun showSnackbarForNewDesignAlbum(intent: Intent, targetView: View, activity: AbstractActivity<*>, anchorViewId: Int?) {
        newDesignAlbum.showSnackbarForNewDesignAlbum(intent, targetView, activity, anchorViewId)
    }

    /**
     * The page-view id carries the salon id as a query value.
     */
    override val pv: PV by lazy {
        PV("id.nail-salon.detail?id=" + model.salonId)
    }

    /**
     * Article rows get an 8-pixel-based inset on the left, right and bottom and no top inset.
     * Every other row keeps the default grid spacing.
     */
    override val divider: GridItemDecoration by lazy {
        object : GridItemDecoration(mCols, px(dividerSize), adapter = { recyclerView.safeAdapter() }) {
            private val articleSpace = px(8)
            override fun generate(column: Int, position: Int, itemModel: Any?): Rect {
                if (itemModel is ArticleItem) {
                    return Rect(articleSpace, 0, articleSpace, articleSpace)
                }
                return super.generate(column, position, itemModel)
            }
        }
    }

    /**
     * The first load is started explicitly by reload(false) at the end of onAfterCreateView.
     */
    override val firstLoadingEnabled: Boolean
        get() = false

    override val toolbar: Toolbar get() = binding.toolBar

    override val refreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshMain

    override val recyclerView: RecyclerView get() = binding.mainList

    override fun generateViewBinding(inflater: LayoutInflater): FragmentSalonDetailBinding {
        return FragmentSalonDetailBinding.inflate(inflater, null, false).apply {
            initEmptyStateView(includeEmptyState, emptyStateArguments)
        }
    }

    override fun initToolbar(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.salon_menu)
    }

    /**
     * Builds a new Bundle on every read. The message and the retry action apply when a load
     * returns nothing but the salon is still available (see reload).
     */
    override val emptyStateArguments: Bundle? get() = Bundle().also {
        putDefaultEmptyIconProperty(R.drawable.ic_icon_menu_salon, it)
        it.putString("empty_state_message", "サロン情報が取得できませんでした")
        it.putString("empty_state_action", "再読み込み")
    }

    /**
     * Until the model has data, every item is swallowed by returning true. Handled items still
     * fall through to super. Reporting opens the allegation page with a token only when
     * AppUtils.requestLogin returns false.
     */
    override fun onClickMenu(item: MenuItem): Boolean {
        if (!model.originModel.hasData) return true
        when (item.itemId) {
            R.id.action_review -> SalonPostReviewActivity.startActivity(homeActivity, model.salonId)
            R.id.action_card -> SalonCardActivity.startActivity(safeActivity, model.salonId)
            R.id.action_shear -> {
                // Sharing needs the first loaded salon, so the click is consumed without action
                // when there is none.
                val salon = (model.originModel.firstOrNull() ?: return true)
                FirebaseManager.Event.Share.send(mutableMapOf("content_type" to "salon_detail_menu", "item_id" to model.salonId.toString()))
                ShareDialog.show("nail-salon/${model.salonId}/", ShareDialog.ContentsType.Salon, homeActivity).apply {
                    setProgressDelegate(this@SalonFragment)
                    setContentsTraceable(AnyTraceableEntity {
                        // Schedules are only shared while the salon accepts bookings
                        SalonItemForInstagram(
                            salon.imageList.firstOrNull()?.image ?: salon.value.image,
                            salon.value,
                            if (model.originModel.bookingAvailable) model.schedules else null
                        )
                    })
                }
            }
            R.id.action_report -> {
                if (!AppUtils.requestLogin(this)) {
                    homeActivity.openExternallyWithToken("${prefs.serverUrl}nail-salon/${model.salonId}/allegation")
                }
            }
        }
        return super.onClickMenu(item)
    }

    /**
     * A refresh reloads with refresh = true. This goes through the same busy guard as every other
     * reload, so a pull during a running load is dropped.
     */
    override fun refreshList() {
        reload(true)
    }

    /**
     * A new layout manager is created on each read. Its span sizes come from the model's items and
     * the spans registered in holderGenerator.
     */
    override val layoutManager: RecyclerView.LayoutManager get() {
        return AnimationDisabledGridLayoutManager(safeContext, mCols).also {
            it.setSpanSizeLookup(model, holderGenerator)
        }
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return object : AbstractRecyclerAdapter(holderGenerator, model), GridRecyclerAdapterDelegate {
            override val space: Int get() = px(dividerSize)
            override val spanCount: Int get() = mCols
            override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
                // Each design cell gets a third of the window width after removing two spaces. For
                // example, a 1080-pixel window with a 12-pixel space gives (1080 - 24) / 3 = 352.
                val contentWidth = (AppUtils.windowWidth - ( space * 2)) / 3
                when (val nbHolder = holder.holder) {
                    is RecentDesignHolder -> nbHolder.init(contentWidth)
                }
            }
        }
    }

    /**
     * Maps each row model class to its holder and column span. Every type spans the full mCols row
     * except RecentDesign.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(ImagesItem::class.java, ImagesHolder, mCols)
        manager.register(SalonBadges::class.java, SalonBadgesHolder, mCols)
        manager.register(KeyInformation::class.java, KeyInformationHolder, mCols)
        manager.register(OnlineBookingAcceptanceRequestInfoModel::class.java, SalonRequestOnlineBookingHolder, mCols)
        manager.register(RetryUI::class.java, RetryUIHolder, mCols)
        manager.register(ProgressItem::class.java, ProgressItemHolder, mCols)
        manager.register(NeighboringSalonTimeline::class.java, NeighboringSalonsHolder, mCols)
        manager.register(Divider::class.java, DividerHolder, mCols)
        manager.register(SalonSchedules::class.java, SalonSimpleCalenderHolder, mCols)
        manager.register(ContactRequiredForFirstVisitItem::class.java, ContactRequiredForFirstVisitHolder, mCols)
        manager.register(TextInformation::class.java, TextInformationHolder, mCols)
        manager.register(Section::class.java, SectionHolder, mCols)
        manager.register(Section2::class.java, Section2Holder, mCols)
        manager.register(MessageItem::class.java, MessageHolder, mCols)
        manager.register(LoginItem::class.java, LoginHolder, mCols)
        manager.register(SimpleSalonMenuData::class.java, SimpleSalonMenuHolder, mCols)
        manager.register(LinkButton::class.java, LinkButtonHolder, mCols)
        manager.register(EmptyMessage::class.java, EmptyMessageHolder, mCols)
        // RecentDesign spans 2 of the 6 columns, so three fit in a row. The divider is told to
        // include padding for this registration.
        divider.includePadding(manager.register(RecentDesign::class.java, RecentDesignHolder, 2))
        manager.register(SalonDesignAlbums::class.java, SalonDesignAlbumHolder, mCols)
        manager.register(SalonDetailPractitioner::class.java, PractitionerHolder, mCols)
        manager.register(ServicesSalonsRecordSummarySalonReviewGenerationSummaryRecord::class.java, ReviewGenerationSummeryHolder, mCols)
        manager.register(ReviewList::class.java, SalonReviewHolder, mCols)
        manager.register(ButtonItem::class.java, ButtonItemHolder, mCols)
        manager.register(EditorialComment::class.java, EditorialCommentHolder, mCols)
        manager.register(ArticleItem::class.java, ArticleListItemHolder, mCols)
        manager.register(AddressData::class.java, AddressHolder, mCols)
        manager.register(DetailData::class.java, SimpleDetailDataHolder, mCols)
        manager.register(SalonAwardItem::class.java, SalonAwardItemHolder, mCols)
        manager.register(PhoneData::class.java, PhoneNumberHolder, mCols)
        manager.register(LinkDetailData::class.java, LinkDataHolder, mCols)
        manager.register(SNSItem::class.java, SNSItemHolder, mCols)
        manager.register(LineIdData::class.java, LineIdHolder, mCols)
    }

    /**
     * The order matters here. The unavailable view is initialised before any reload can hide
     * content, and the header, buttons, footer and bottomMessage are built before reload(false) at
     * the end, because reload's callback binds them.
     */
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        BrowsingHistoryStorage.instance().salon.put(model.salonId)

        setTitle("サロン詳細")
        register(model)
        initUnavailableView(binding.includeLayoutDisableAccess)

        setOnClickEmptyStateAction {
            onRefresh()
        }
        FirebaseManager.Event.SalonDetail.send(model.salonId)

        // Only non-members watch for login, so they get a reload after signing in.
        // onBeforeDestroyView unregisters this observer for every user.
        if (!prefs.userIsMember) {
            PelvofenSession.instance {
                it.loginUser.registerObserver(loginObserver)
            }
        }
        // Any SalonDetailSelectedMenuEvent redraws the whole list through notifyDataSetChanged.
        model.originModel.registerObserver(EventObserver().apply {
            eventClass = SalonDetailSelectedMenuEvent::class.java
            _callback = EventCallback<SalonDetailSelectedMenuEvent>(this@SalonFragment) { _, _ ->
                recyclerView.adapter?.notifyDataSetChanged()
            } as AbstractEventCallback<Any>
        })

        binding.viewBottomMessageBg.editAppearance {
            editCorner(6, R.color.secondary_900)
        }

        header = SalonDetailHeaderHolder(binding.includeSalonDetailHeader, false).apply { setParentTraceable { this@SalonFragment } }
        buttons = SalonDetailButtonsHolder(binding).apply { setParentTraceable { this@SalonFragment } }
        footer = SalonDetailFooterHolder(binding.includeFooterSalon, { model.originModel }).apply { setParentTraceable { this@SalonFragment } }
        bottomMessage = MessagesDisplayedInSuccession(binding.layoutBottomMessage, binding.txtBottomMessage)

        reload(false)
    }

    /**
     * A result that builds an Action runs that action and then reloads. Separately, the when below
     * is checked in order: a disabled-reservation result whose request code equals the salon id
     * refreshes first, and only otherwise are RESULT_OK codes checked.
     */
    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        Action.build(requestCode, resultCode, data)?.execute(homeActivity) {
            reload(false)
        }
        when {
            resultCode == Const.RESULT_DISABLE_RESERVATION && requestCode == model.salonId -> {
                onRefresh()
            }
            resultCode == Activity.RESULT_OK -> {
                when (requestCode) {
                    Const.REQUEST_UPDATE -> {
                        // An update result only notifies observers of the existing model, without
                        // reloading.
                        model.originModel.notifyUpdate()
                    }
                    Const.REQUEST_REVIEW -> {
                        reload(true)
                    }
                    Const.REQUEST_DESIGN_ALBUM_UPDATE -> {
                        // With no result data there is nothing to show, so the snackbar is
                        // skipped.
                        if( data == null ) { return }
                        // The snackbar is anchored to the footer include, so it appears above the
                        // fixed footer.
                        showSnackbarForNewDesignAlbum(data, refreshLayout, safeActivity as AbstractActivity<*>, R.id.include_footer_salon)
                    }
                }
            }
        }
    }

    override fun onAfterResume() {
        super.onAfterResume()
        // The screenshot observer is active only while resumed and is removed again in
        // onBeforePause.
        homeActivity.screenShotObserver.registerObserver(screenShotObserver)
    }

    override fun onBeforePause() {
        super.onBeforePause()
        homeActivity.screenShotObserver.unregisterObserver(screenShotObserver)
    }

    /**
     * The busy check drops a call made during a running load rather than queueing it, so a refresh
     * flag passed then is lost.
     */
    private fun reload(refresh: Boolean) {
        if (model.originModel.isLoading.value) return
        showRefreshUI()
        launch({ model.reload(refresh).value }) { salon ->
            hideRefreshUI()
            hideEmptyStateView()

            // A null result means either a failed load while the salon is still available, which
            // gets the retryable empty state, or a salon that is unavailable, which hides the
            // content behind the not-found message.
            if (salon == null) {
                if (model.originModel.isAvailable) {
                    showEmptyStateView()
                } else {
                    hideContent("サロン情報が見つかりませんでした", R.drawable.ic_icon_menu_salon)
                }
                return@launch
            }
            setTitle(salon.value.name)

            header.notifyItemChanged(salon)
            buttons.notifyItemChanged(salon)
            footer.notifyItemChanged(salon.value)

            // Keep the list clear of the footer once its height is known
            if( footer.itemView.measuredHeight == 0 ) {
                // The footer is measured only while its measured height is still 0, so the bottom
                // padding is set from its height once and later reloads keep it.
                ViewUtil.measure(footer.itemView)
                recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, footer.itemView.measuredHeight )
            }

            // Bottom messages appear only for salons that accept bookings. A regular-only booking
            // setup shows the new-bookings-stopped notice. Otherwise the last reservation message
            // is shown, if there is one.
            if (salon.value.booking.available) {
                if (Intermediary.ForSalon.isRegularOnly(salon.value.booking)) {
                    bottomMessage.show("【リピート限定】新規のご予約は停止中です")
                } else {
                    salon.lastReservationMessage?.let {
                        bottomMessage.show(it.message)
                    }
                }
                // sendPv returns a viewer count, and a message appears only when it is positive.
                // For example, 5 produces the "recently 5 people viewed this salon" line.
                launch({ model.sendPv() }) {
                    if (it > 0) {
                        bottomMessage.show("最近${it}人がこのサロンを閲覧しています！")
                    }
                }
            }
            // Open the tab requested in the arguments, only once
            val extra = BundleParser(safeArguments).getString(EXTRA_TAB, null)?.toIntOrNull()?.takeIf { it >= 0 }
            // A stored "1" parses to 1 and selects Tab.Design, while "-1" or text that is not a
            // number leaves tab null.
            val tab = extra?.let { Tab.entries[it] }
            val targetId = safeArguments.getInt("target_id", -1)
            // When no tab was requested, the salon detail stays on screen and loading ends here.
            if( tab == null ) { return@launch }
            val pair = when (tab) {
                // Menu, Nailist and Review receive targetId, which is -1 when absent, while Design
                // receives only the salon id.
                Tab.Menu -> SalonMenuListFragment::class.java to SalonMenuListFragment.arguments(salon.value.id, targetId)
                Tab.Design -> SalonDesignTimelineFragment::class.java to SalonDesignTimelineFragment.arguments(salon.value.id)
                Tab.Nailist -> SalonPractitionerListFragment::class.java to SalonPractitionerListFragment.arguments(salon.value.id, targetId)
                Tab.Review -> SalonReviewListFragment::class.java to SalonReviewListFragment.arguments(salon.value.id, targetId)
            }
            // Removing these keys is what keeps later reloads, such as a pull-to-refresh or a
            // login, from switching tabs again.
            safeArguments.remove(EXTRA_TAB)
            safeArguments.remove("target_id")
            safeArguments.remove("pelvofen_scheme")
            replaceFragment(pair.first, pair.second)
        }
    }

    /**
     * The login observer is unregistered even if it was never registered, since only non-members
     * add it. After this, every model observer is removed and each holder is torn down.
     */
    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        PelvofenSession.instance {
            it.loginUser.unregisterObserver(loginObserver)
        }
        model.unregisterAllObserver()
        header.onDestroy()
        buttons.onDestroy()
        footer.onDestroy()
    }

    // Bookmarks the salon for members when a screenshot is taken
    private val screenShotObserver = AbstractObserver(this@SalonFragment){
        // The salon is read from the SalonDictionary cache, so nothing happens when it is missing
        // or the fragment is no longer alive. The screenshot event is still sent for non-members.
        val salon = SalonDictionary.instance()[model.salonId]
        if (isAlive && salon != null) {
            FirebaseManager.Event.ScreenShot.send(javaClass.simpleName)
            if( !prefs.userIsMember ) { return@AbstractObserver }
            PelvofenSession.instance {
                val salonBookmarkedIds = it.salonBookmarkedIds
                // The bookmark toggle runs only when the salon is not yet bookmarked, so a
                // screenshot can add a bookmark but never removes one. On success the model is
                // notified so bookmark state redraws.
                if (!salonBookmarkedIds.contains(model.salonId)) {
                    salonBookmarkedIds.toggle(salon, homeActivity, callback = object : ResultCallback<Salon>(this@SalonFragment) {
                        override fun success(response: Salon) {
                            model.originModel.notifyUpdate()
                        }
                    })
                }
            }
        }
    }

    /**
     * Created lazily on first use. The register call for non-members and the unregister call in
     * onBeforeDestroyView both return this same instance, and each LoginEvent triggers
     * reload(false).
     */
    private val loginObserver: EventObserver by lazy {
        EventObserver().apply {
            eventClass = LoginEvent::class.java
            _callback = EventCallback<LoginEvent>(this@SalonFragment) { _, _ ->
                reload(false)
            } as AbstractEventCallback<Any>
        }
    }
}
