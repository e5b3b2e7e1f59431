/*
 * Shows one salon's detail page as a two-column grid list whose rows come from a
 * SalonExpandedModel built from the fragment arguments. onAfterCreateView records the visit,
 * registers observers on the model, restores model state and calls reload(false). reload passes a
 * callback to model.reload: on success it fills the title, bookmark icon, footer and a delayed
 * bottom banner, and on failure it shows a retryable empty state or an unavailable view. The
 * adapter from createAdapter hands paging to the model and restores each tab's scroll position
 * after every update, and the divider decoration is tied to that adapter. The scroll and
 * screenshot listeners live from onAfterResume to onBeforePause, and the model observers are
 * dropped in onBeforeDestroyView.
 */
package jp.pelvofen.kotlin.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.activity.SalonCardActivity
import jp.pelvofen.kotlin.activity.SalonPostReviewActivity
import jp.pelvofen.kotlin.api.AuthTokenRequest
import jp.pelvofen.kotlin.api.salon.OnlineBookingAcceptanceRequestInfoModel
import jp.pelvofen.kotlin.fragment.common.ViewState
import jp.pelvofen.kotlin.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.kotlin.fragment.dialog.ShareDialog
import jp.pelvofen.kotlin.model.DividerDisabledSection
import jp.pelvofen.kotlin.model.Section
import jp.pelvofen.kotlin.model.album.SalonDesignAlbums
import jp.pelvofen.kotlin.model.artilcles.Article
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.DummyItem
import jp.pelvofen.kotlin.model.common.DummyItemHolder
import jp.pelvofen.kotlin.model.common.EventObserver
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.Underline
import jp.pelvofen.kotlin.model.common.UnderlineHolder
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.model.salon.NeighboringSalons
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.salon.detail.AddressData
import jp.pelvofen.kotlin.model.salon.detail.BookingLabel
import jp.pelvofen.kotlin.model.salon.detail.DesignSwitch
import jp.pelvofen.kotlin.model.salon.detail.DetailData
import jp.pelvofen.kotlin.model.salon.detail.EditorialComment
import jp.pelvofen.kotlin.model.salon.detail.EmptyMessage
import jp.pelvofen.kotlin.model.salon.detail.Header
import jp.pelvofen.kotlin.model.salon.detail.Headline
import jp.pelvofen.kotlin.model.salon.detail.LineIdData
import jp.pelvofen.kotlin.model.salon.detail.LinkDetailData
import jp.pelvofen.kotlin.model.salon.detail.PhoneData
import jp.pelvofen.kotlin.model.salon.detail.ReservationCalender
import jp.pelvofen.kotlin.model.salon.detail.SNSItem
import jp.pelvofen.kotlin.model.salon.detail.SalonDesignOrder
import jp.pelvofen.kotlin.model.salon.detail.SalonDetailSelectedMenuEvent
import jp.pelvofen.kotlin.model.salon.detail.SalonDetailTabSwitchEvent
import jp.pelvofen.kotlin.model.salon.detail.SalonExpandedModel
import jp.pelvofen.kotlin.model.salon.detail.SalonMenuCaption
import jp.pelvofen.kotlin.model.salon.detail.SalonMenuData
import jp.pelvofen.kotlin.model.salon.detail.SalonName
import jp.pelvofen.kotlin.model.salon.detail.TabSwitch
import jp.pelvofen.kotlin.model.salon.detail.TextData
import jp.pelvofen.kotlin.model.salon.review.Review
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.Action
import jp.pelvofen.kotlin.util.AnyTraceableEntity
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.BrowsingHistoryStorage
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.FbLogger
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.cache.SalonCache
import jp.pelvofen.kotlin.util.createAlphaAnimator
import jp.pelvofen.kotlin.view.NewDesignAlbum
import jp.pelvofen.kotlin.view.NewDesignAlbumDelegate
import jp.pelvofen.kotlin.view.UnavailableViewDelegate
import jp.pelvofen.kotlin.view.UnavailableViewEntity
import jp.pelvofen.kotlin.view.adapter.DividerDisabledSectionHolder
import jp.pelvofen.kotlin.view.adapter.GridItemDecoration
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.SectionHolder
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.binder.ButtonItem
import jp.pelvofen.kotlin.view.adapter.binder.ButtonItemHolder
import jp.pelvofen.kotlin.view.adapter.binder.Divider
import jp.pelvofen.kotlin.view.adapter.binder.DividerHolder
import jp.pelvofen.kotlin.view.adapter.binder.ProgressItem
import jp.pelvofen.kotlin.view.adapter.binder.ProgressItemHolder
import jp.pelvofen.kotlin.view.adapter.binder.RetryUI
import jp.pelvofen.kotlin.view.adapter.binder.RetryUIHolder
import jp.pelvofen.kotlin.view.adapter.binder.ReviewHolder
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.AnimationDisabledGridLayoutManager
import jp.pelvofen.kotlin.view.adapter.core.PagingGridRecyclerAdapterDelegate
import jp.pelvofen.kotlin.view.adapter.core.StickyHeaderAdapterDelegate
import jp.pelvofen.kotlin.view.binder.AbstractDesignHolder
import jp.pelvofen.kotlin.view.binder.SalonDetailDesignHolder
import jp.pelvofen.kotlin.view.binder.SectionWithAction
import jp.pelvofen.kotlin.view.binder.SectionWithActionHolder
import jp.pelvofen.kotlin.view.binder.salon.SalonDetailFooterHolder
import jp.pelvofen.kotlin.view.binder.salon.SalonRequestOnlineBookingHolder
import jp.pelvofen.kotlin.view.binder.salon.detail.AddressHolder
import jp.pelvofen.kotlin.view.binder.salon.detail.ArticleHolderForSalonDetail
import jp.pelvofen.kotlin.view.binder.salon.detail.BookingLabelHolder
import jp.pelvofen.kotlin.view.binder.salon.detail.CountHolder
import jp.pelvofen.kotlin.view.binder.salon.detail.DesignSwitchHolder
import jp.pelvofen.kotlin.view.binder.salon.detail.EditorialCommentHolder
import jp.pelvofen.kotlin.view.binder.salon.detail.HeaderHolder
import jp.pelvofen.kotlin.view.binder.salon.detail.HeadlineHolder
import jp.pelvofen.kotlin.view.binder.salon.detail.LineIdHolder
import jp.pelvofen.kotlin.view.binder.salon.detail.LinkDataHolder
import jp.pelvofen.kotlin.view.binder.salon.detail.NeighboringSalonHolder
import jp.pelvofen.kotlin.view.binder.salon.detail.PhoneNumberHolder
import jp.pelvofen.kotlin.view.binder.salon.detail.PractitionerHolder
import jp.pelvofen.kotlin.view.binder.salon.detail.ReservationCalenderHolder
import jp.pelvofen.kotlin.view.binder.salon.detail.SNSItemHolder
import jp.pelvofen.kotlin.view.binder.salon.detail.SalonDesignAlbumHolder
import jp.pelvofen.kotlin.view.binder.salon.detail.SalonDesignOrderHolder
import jp.pelvofen.kotlin.view.binder.salon.detail.SalonDetailPractitioner
import jp.pelvofen.kotlin.view.binder.salon.detail.SalonEmptyMessageHolder
import jp.pelvofen.kotlin.view.binder.salon.detail.SalonMenuCaptionHolder
import jp.pelvofen.kotlin.view.binder.salon.detail.SalonMenuHolder
import jp.pelvofen.kotlin.view.binder.salon.detail.SalonNameHolder
import jp.pelvofen.kotlin.view.binder.salon.detail.SimpleDetailDataHolder
import jp.pelvofen.kotlin.view.binder.salon.detail.TabSwitchHolder
import jp.pelvofen.kotlin.view.binder.salon.detail.TextDataHolder
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

/**
 * Hosts the salon detail list and meets UnavailableViewDelegate and NewDesignAlbumDelegate by
 * forwarding their properties and calls to unavailableViewEntity and newDesignAlbum.
 */
class SalonFragment : AbstractRefreshListFragment(), UnavailableViewDelegate, NewDesignAlbumDelegate {

    companion object {

        /**
         * Builds the argument Bundle with the id under "salon_id". Set it as this fragment's
         * arguments, because the model is constructed from safeArguments.
         */
        @JvmStatic
        fun arguments(salonId: Int): Bundle =
            Bundle().apply {
                putInt("salon_id", salonId)
            }
    }

    /**
     * Banner that fades in after a load succeeds. Tapping it hides it early, through
     * onClickBottomMessage.
     */
    @ById(R.id.layout_bottom_message)
    lateinit var bottomMessage: View

    @ById(R.id.coordinator_layout)
    lateinit var coordinatorLayout: CoordinatorLayout

    @ById(R.id.txt_bottom_message)
    lateinit var txtBottomMessage: TextView

    /**
     * Assigned in onAfterCreateView before the first reload. updateBookmark and the reload success
     * path use it, so calling them before the view exists throws an uninitialized-property error.
     */
    private lateinit var footerHolder: SalonDetailFooterHolder

    private val unavailableViewEntity = UnavailableViewEntity()
    private val newDesignAlbum = NewDesignAlbum()

    /**
     * Reading this property forces the lazy model into existence, because the page-view id embeds
     * model.salonId.
     */
    override val pv by lazy {
        PV("id.nail-salon.detail?id=${model.salonId}")
    }

    /**
     * Created on first access from safeArguments, so it must not be touched before arguments are
     * available. The override reports the last visible adapter position and casts the layout
     * manager to GridLayoutManager, so it may only be called once the recycler view has a grid
     * layout manager.
     */
    val model by lazy {
        object : SalonExpandedModel(safeArguments, null, handlerToAudible) {
            override fun getParent(): SalonFragment = this@SalonFragment
            override fun getFindCompletedScrollPosition(): Int = (recyclerView.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
        }
    }

    /**
     * Arguments for the empty state: the salon icon, the message "could not fetch salon
     * information" and the action label "reload". onAfterCreateView wires that action to
     * onRefresh.
     */
    override fun getEmptyStateArguments(): Bundle? {
        val arguments = Bundle()
        arguments.putInt("empty_state_icon", R.drawable.ic_icon_menu_salon)
        arguments.putString("empty_state_message", "サロン情報が取得できませんでした")
        arguments.putString("empty_state_action", "再読み込み")
        return arguments
    }

    /**
     * Hiding here also cancels the pending auto-hide runnable, so the banner will not try to fade
     * out a second time.
     */
    @NBClick(R.id.layout_bottom_message)
    fun onClickBottomMessage(view: View) {
        hideBottomMessage()
    }

    /**
     * The span size lookup reads the model and holderGenerator, so each row takes the span it was
     * registered with in registerViewHolder.
     */
    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return AnimationDisabledGridLayoutManager(safeContext, mCols).apply {
            this.setSpanSizeLookup(model, holderGenerator)
        }
    }

    /**
     * Adapter that mixes paging and sticky headers. Paging is switched off on the adapter side;
     * whether more pages load is decided by model.pagingEnabled, and onPagingAdapter forwards the
     * request to model.onPaging.
     */
    override fun createAdapter() = object : AbstractRecyclerAdapter(holderGenerator, model), PagingGridRecyclerAdapterDelegate, StickyHeaderAdapterDelegate {
        override var adapterPagingEnabled: Boolean = false
        override val adapter: AbstractRecyclerAdapter = this
        override val parentView: ViewGroup? get() = refreshLayout
        override val space: Int get() = px(dividerSize)
        override val spanCount: Int get() = mCols
        override val threshold: Int get() = model.pagingThreshold

        override val modelPagingEnabled: Boolean
            get() = model.pagingEnabled

        override fun onPagingAdapter() {
            model.onPaging()
        }

        // Only SalonDetailDesignHolder needs extra setup. It is put in the Salon photo-timeline
        // mode with the cell height that the grid delegate computed.
        override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
            val holdView = holder.holder
            if (holdView is SalonDetailDesignHolder) {
                holdView.init(AbstractDesignHolder.PhotoTimelineMode.Salon, holderHeight)
            }
        }

        // After the delegate's update, puts back the scroll position. On the Design tab, a pending
        // photo id from the design timeline model takes priority. Example: if
        // restorePositionFromId is 42 and a Photo with id 42 is at index 17, the list scrolls to
        // 17 and the id is reset, so later updates do not jump again. If that photo is not in the
        // list yet, done stays false: the tab's saved position is used and the id is kept for a
        // later update.
        override fun notifyAdapterUpdate() {
            super<PagingGridRecyclerAdapterDelegate>.notifyAdapterUpdate()

            if (model.tab == SalonExpandedModel.Tab.Design) {
                var done = false

                model.getDesignTimelineModel().restorePositionFromId?.also { restorePositionFromId ->
                    model.find { it is Photo && it.id == restorePositionFromId }?.also { found ->
                        done = true
                        // Queued with post instead of scrolling during the notify, and the reset
                        // happens only after the scroll has run.
                        post {
                            recyclerView.scrollToPosition(model.indexOf(found))
                            model.getDesignTimelineModel().resetRestorePosition()
                        }
                    }
                }

                if (!done) {
                    scrollPosition()
                }
            } else {
                scrollPosition()
            }
        }

        // Uses the position the model stored for the current tab. Any value below 0 means nothing
        // was stored, and the list is left where it is.
        private fun scrollPosition() {
            post {
                val scrolledPosition = model.getScrolledPosition(model.tab)
                if (scrolledPosition > -1) {
                    recyclerView.scrollToPosition(scrolledPosition)
                }
            }
        }
    }

    /**
     * The first load is started by the explicit reload(false) at the end of onAfterCreateView.
     */
    protected override val firstLoadingEnabled = false

    /**
     * Both orientations use two columns.
     */
    override val horizontalCol = 2
    override val verticalCol = 2

    override val layoutResourceId: Int = R.layout.fragment_salon

    /**
     * These three properties are stored on unavailableViewEntity, so the entity and this delegate
     * always share the same views.
     */
    override var imgIcon: ImageView
        get() = unavailableViewEntity.imgIcon
        set(value) {
            unavailableViewEntity.imgIcon = value
        }
    override var layoutUnavailable: View
        get() = unavailableViewEntity.layoutUnavailable
        set(value) {
            unavailableViewEntity.layoutUnavailable = value
        }
    override var txtUnavailableMessage: TextView
        get() = unavailableViewEntity.txtUnavailableMessage
        set(value) {
            unavailableViewEntity.txtUnavailableMessage = value
        }

    /**
     * Refreshes the footer, then sets the toolbar bookmark icon from the session's bookmarked-id
     * set: an active yellow icon if the salon id is in the set, an inactive secondary_600 icon if
     * not. If there is no toolbar or no bookmark item, only the footer is updated.
     */
    fun updateBookmark(salon: Salon) {
        footerHolder.notifyItemChanged(salon)
        toolbar?.menu?.findItem(R.id.menu_bookmark)?.also { menu ->
            PelvofenSession.instance { session ->
                val bookmarked = session.salonBookmarkedIds.contains(salon.id)
                val iconId = if (bookmarked) R.drawable.icon_salon_bookmark_active else R.drawable.icon_salon_bookmark_inactive
                val color = if (bookmarked) ViewUtil.getColor(R.color.yellow) else ViewUtil.getColor(R.color.secondary_600)
                menu.setIcon(ViewUtil.getDrawable(iconId, color))
            }
        }
    }

    /**
     * Fades the banner in after a 1400 ms delay and makes it visible as the animation starts. When
     * the fade ends, it schedules the auto-hide hideTime ms later, 6000 by default. Removing the
     * runnable first keeps at most one hide pending, even if the banner is shown twice in a row.
     */
    private fun showBottomMessage(message: String, hideTime: Long = 6000L) {
        txtBottomMessage.text = message
        createAlphaAnimator(bottomMessage, 0f, 1f).apply {
            startDelay = 1400L
            doOnStart { bottomMessage.visibility = View.VISIBLE }
            doOnEnd {
                handler.removeCallbacks(messageHideRunnable)
                handler.postDelayed(messageHideRunnable, hideTime)
            }
        }.start()
    }

    /**
     * A main-looper handler, so the hide runnable touches views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val messageHideRunnable = Runnable { hideBottomMessage() }

    /**
     * Cancels any scheduled hide, then fades out over 400 ms and sets the banner to GONE at the
     * end. A gone banner takes no space and gets no taps.
     */
    private fun hideBottomMessage() {
        handler.removeCallbacks(messageHideRunnable)
        createAlphaAnimator(bottomMessage, 1f, 0f).apply {
            duration = 400L
            doOnEnd {
                bottomMessage.visibility = View.GONE
            }
        }.start()
    }

    /**
     * Shows the loading view and asks the model to reload. The refresh flag is passed through:
     * true for pull-to-refresh and the review result, false for the first load. finish clears both
     * the pull-to-refresh spinner and the loading view. The optional callback is told about
     * success or failure after this fragment has updated its own UI.
     */
    private fun reload(refresh: Boolean = false, callback: ResultCallback<Salon>? = null) {
        showLoading()
        model.reload(refresh, object : ResultCallback<Salon>(this) {
            override fun finish() {
                hideRefreshUI()
                hideLoading()
            }

            override fun success(salon: Salon) {

                // エンプティ状態の表示をリセットする
                hideEmptyStateView()
                // Replaces the placeholder title that onAfterCreateView set.
                setTitle(salon.name)
                updateBookmark(salon)
                footerHolder.notifyItemChanged(salon)
                // The banner appears only when booking is available. Salons limited to regular
                // customers get a fixed notice ("[repeat only] new bookings are paused"); all
                // other salons get their last reservation message, if there is one.
                if (salon.booking.isAvailable) {
                    if (salon.booking.isOnlyRegularCustomers) {
                        showBottomMessage("【リピート限定】新規のご予約は停止中です")
                    } else {
                        salon.lastReservationMessage?.also { reservationMessage ->
                            showBottomMessage(reservationMessage.message)
                        }
                    }
                }

                // Jumps to the top, so a reload never leaves the list partway down the old
                // content.
                recyclerView.scrollToPosition(0)
                callback?.notifySuccess(salon)
            }

            override fun failure() {
                // If originModel is still available, the retryable empty state is shown. If not,
                // the content is replaced with a "salon information not found" notice.
                if (model.originModel.isAvailable) {
                    showEmptyStateView()
                } else {
                    hideContent("サロン情報が見つかりませんでした", R.drawable.ic_icon_menu_salon)
                }
                callback?.notifyFailure()
            }
        })
    }

    /**
     * Pull-to-refresh forces a fresh load.
     */
    override fun refreshList() {
        reload(true)
    }

    override fun initToolbar(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.salon_menu)
    }

    /**
     * Until the salon has loaded, every menu tap is consumed without action. Otherwise the handled
     * items run their action and still fall through to super.onClickMenu.
     */
    override fun onClickMenu(item: MenuItem): Boolean {
        if (!model.originModel.hasData) {
            return true
        }

        when (item.itemId) {
            R.id.action_shear -> {
                // Logs the share event with the salon id before opening the share dialog for the
                // salon path.
                FirebaseManager.Event.Share.send(mutableMapOf(Pair("content_type", "salon_detail_menu"), Pair("item_id", model.salonId.toString())))

                ShareDialog.show("nail-salon/${model.salonId}/", ShareDialog.ContentsType.Salon, homeActivity).apply {
                    setProgressDelegate(this@SalonFragment)
                    setContentsTraceable(AnyTraceableEntity { model.originModel })
                }
            }

            R.id.action_review -> {
                SalonPostReviewActivity.startActivity(homeActivity, model.salonId)
            }

            // Sends the report only when requestLogin returns false. The request is authenticated
            // and posts to the server URL plus the salon's allegation path.
            R.id.action_report -> {
                if (!AppUtils.requestLogin(this)) {
                    AuthTokenRequest(prefs.serverUrl + "nail-salon/${model.salonId}/allegation", homeActivity).execute()
                }
            }

            // When requestLogin returns false, the salon is reloaded first so the toggle works on
            // fresh data. The toolbar icon is updated only after the toggle succeeds. The Action
            // passed to requestLogin names the bookmark kind and the salon id.
            R.id.menu_bookmark -> {
                if (!AppUtils.requestLogin(this, action = Action(Action.Kind.SalonBookmark, model.salonId))) {
                    model.originModel.reload(false, object : ResultCallback<Salon>(this) {
                        override fun success(response: Salon) {
                            PelvofenSession.instance { session ->
                                session.salonBookmarkedIds.toggle(response, homeActivity, null, object : ResultCallback<Salon>(this@SalonFragment) {
                                    override fun success(response: Salon) {
                                        updateBookmark(response)
                                    }
                                })
                            }
                        }
                    })
                }
            }

            R.id.action_card -> {
                SalonCardActivity.startActivity(safeActivity, model.salonId)
            }
        }

        return super.onClickMenu(item)
    }

    /**
     * Called on screenshots while the fragment is resumed. It does nothing unless the salon is in
     * SalonCache and the fragment is alive. For members it bookmarks the salon if it is not
     * bookmarked yet, and never removes a bookmark. A successful toggle notifies originModel
     * observers.
     */
    private val screenShotObserver: AbstractObserver = AbstractObserver(this) {
        val salon = SalonCache.instance().get(model.salonId) ?: return@AbstractObserver
        if (isAlive) {
            FirebaseManager.Event.ScreenShot.send(javaClass.simpleName)
            if (prefs.userIsMember) {
                PelvofenSession.instance { session ->
                    val mgr = session.salonBookmarkedIds
                    if (!mgr.contains(model.salonId)) {
                        mgr.toggle(salon, homeActivity, null, object : ResultCallback<Salon>(this@SalonFragment) {
                            override fun success(response: Salon) {
                                model.originModel.notifyUpdate()
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Maps each model class to its holder. Most are registered with the mCols span, so they fill
     * the whole row; Photo is registered without a span and so uses the registration default.
     * Reading divider here creates it, and that casts recyclerView.adapter, so this must run after
     * the adapter is attached.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>): Unit = manager.run {
        register(Header::class.java, HeaderHolder, mCols)
        register(Headline::class.java, HeadlineHolder, mCols)
        register(EditorialComment::class.java, EditorialCommentHolder, mCols)
        register(SalonName::class.java, SalonNameHolder, mCols)
        register(BookingLabel::class.java, BookingLabelHolder, mCols)
        register(ReservationCalender::class.java, ReservationCalenderHolder, mCols)
        divider.includePadding(
            register(Photo::class.java, SalonDetailDesignHolder),
            register(Article::class.java, ArticleHolderForSalonDetail, mCols)
        )
        register(TextData::class.java, TextDataHolder, mCols)
        register(SalonDetailPractitioner::class.java, PractitionerHolder, mCols)
        register(DetailData::class.java, SimpleDetailDataHolder, mCols)
        register(PhoneData::class.java, PhoneNumberHolder, mCols)
        register(LinkDetailData::class.java, LinkDataHolder, mCols)
        register(AddressData::class.java, AddressHolder, mCols)
        register(LineIdData::class.java, LineIdHolder, mCols)
        register(Section::class.java, SectionHolder, mCols)
        register(DividerDisabledSection::class.java, DividerDisabledSectionHolder, mCols)
        register(SalonMenuData::class.java, SalonMenuHolder, mCols)
        register(OnlineBookingAcceptanceRequestInfoModel::class.java, SalonRequestOnlineBookingHolder, mCols)
        register(TabSwitch::class.java, TabSwitchHolder, mCols)
        register(Underline::class.java, UnderlineHolder, mCols)
        register(Divider::class.java, DividerHolder, mCols)
        register(DesignSwitch::class.java, DesignSwitchHolder, mCols)
        register(SalonDesignOrder::class.java, SalonDesignOrderHolder, mCols)
        register(EmptyMessage::class.java, SalonEmptyMessageHolder, mCols)
        register(Review::class.java, ReviewHolder, mCols)
        register(ButtonItem::class.java, ButtonItemHolder, mCols)
        register(SalonMenuCaption::class.java, SalonMenuCaptionHolder, mCols)
        register(SNSItem::class.java, SNSItemHolder, mCols)
        register(RetryUI::class.java, RetryUIHolder, mCols)
        register(ProgressItem::class.java, ProgressItemHolder, mCols)
        register(DummyItem::class.java, DummyItemHolder, mCols)
        register(NeighboringSalons::class.java, NeighboringSalonHolder, mCols)
        // Any plain String in the model list is shown with CountHolder.
        register(String::class.java, CountHolder, mCols)
        register(SalonDesignAlbums::class.java, SalonDesignAlbumHolder, mCols)
        register(SectionWithAction::class.java, SectionWithActionHolder, mCols)
    }

    /**
     * The model writes its state to the bundle; onRestore in onAfterCreateView reads it back from
     * the arguments.
     */
    override fun onSaveFragmentState(outState: Bundle) {
        model.onSave(outState)
    }

    /**
     * Lazy because it needs the adapter, which it also uses as the sticky-header interface.
     * Articles get px(8) on the left, right and bottom and nothing on top. Every other item uses
     * the default grid spacing.
     */
    override val divider by lazy {
        object : GridItemDecoration(recyclerView.adapter as AbstractRecyclerAdapter, mCols, px(dividerSize)) {
            private val articleSpace = px(8)

            init {
                setStickyHeaderInterface(this@SalonFragment.recyclerView.adapter as StickyHeaderAdapterDelegate)
            }

            override fun generate(column: Int, position: Int, model: Any?): Rect {
                return when (model) {
                    is Article -> Rect(articleSpace, 0, articleSpace, articleSpace)
                    else -> super.generate(column, position, model)
                }
            }
        }
    }

    /**
     * Setup order matters: observers and the footer holder must exist, and model state must be
     * restored, before the final reload(false) starts the first load.
     */
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) = itemView.run {
        super.onAfterCreateView(itemView, savedInstanceState)
        // Adds this salon id to browsing history on every view creation.
        BrowsingHistoryStorage.instance().salon.put(model.salonId)
        setTitle("サロン詳細")

        // Saves the coordinator layout's vertical scroll under "appbar_scroll_y" and scrolls back
        // to it on restore, using 0 when the key is missing.
        setRestoreView(mutableListOf(
            ViewState({ args -> args.putInt("appbar_scroll_y", coordinatorLayout.scrollY) },
                { args -> coordinatorLayout.scrollTo(0, args.getInt("appbar_scroll_y", 0)) })
        ))

        FbLogger.Event.SalonDetailDisplay.send(model.salonId.toString())

        // Picking a menu item changes rows in place, so the whole list is rebound.
        model.originModel.registerObserver(EventObserver<SalonDetailSelectedMenuEvent>(this@SalonFragment) { _, _ ->
            recyclerView.adapter?.notifyDataSetChanged()
        })

        // Tapping the current tab again scrolls to that tab's first row. Switching tabs logs the
        // tab-specific event, stops any fling and clears the divider cache, because the rows under
        // each position change.
        model.registerObserver(EventObserver<SalonDetailTabSwitchEvent>(this@SalonFragment) { _, event ->
            if (event.reselected) {
                recyclerView.scrollToPosition(model.getStartPosition(event.tab))
            } else {
                when (event.tab) {
                    SalonExpandedModel.Tab.Default -> FirebaseManager.Event.SalonDetailBasicInfoTabTap
                    SalonExpandedModel.Tab.Design -> FirebaseManager.Event.SalonDetailDesignTabTap
                    SalonExpandedModel.Tab.Review -> FirebaseManager.Event.SalonDetailReviewTabTap
                    SalonExpandedModel.Tab.Menu -> FirebaseManager.Event.SalonDetailMenuTabTap
                }.send(model.salonId)

                recyclerView.stopScroll()
                divider.clearCache()
            }
        })

        // Design timeline updates change the grid rows, so cached item offsets are cleared.
        model.getDesignTimelineModel().registerObserver(AbstractObserver(this@SalonFragment) {
            divider.clearCache()
        })

        // This fragment observes originModel directly; onBeforeDestroyView removes the observer.
        model.originModel.registerObserver(this@SalonFragment)
        initUnavailableView(itemView)
        setOnClickEmptyStateAction { onRefresh() }

        // Created before reload(false), because the success callback calls
        // footerHolder.notifyItemChanged.
        footerHolder = SalonDetailFooterHolder(this) { this@SalonFragment }

        FirebaseManager.Event.SalonDetail.send(model.salonId)

        // Restores model state from the arguments before the first load.
        model.onRestore(safeArguments)

        reload(false)
    }

    /**
     * Paired with onBeforePause, so scroll tracking and the screenshot handling are active only
     * while the fragment is resumed.
     */
    override fun onAfterResume() {
        super.onAfterResume()
        recyclerView.addOnScrollListener(model.scrollListener)
        homeActivity.screenShotObserver.registerObserver(screenShotObserver)
    }

    /**
     * A result that maps to an Action runs that Action, then rebinds the list and reloads the
     * salon to refresh the bookmark icon.
     */
    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)

        Action.build(requestCode, resultCode, data)?.execute(homeActivity) {
            recyclerView.adapter?.notifyDataSetChanged()
            model.originModel.reload(false, object : ResultCallback<Salon>(this) {
                override fun success(response: Salon) {
                    updateBookmark(response)
                }
            })
        }

        when {
            // Booking was disabled for this salon, which is matched by the request code equal to
            // salonId, so the page is refreshed.
            resultCode == Const.RESULT_DISABLE_RESERVATION && requestCode == model.salonId -> onRefresh()

            resultCode == Activity.RESULT_OK -> {
                // An update result only needs a rebind, while a posted review needs a full reload.
                if (requestCode == Const.REQUEST_UPDATE) {

                    recyclerView.adapter?.notifyDataSetChanged()

                } else if (requestCode == Const.REQUEST_REVIEW) {

                    reload(true)

                } else if (requestCode == Const.REQUEST_DESIGN_ALBUM_UPDATE) {
                    // Without result data there is nothing to show, so the snackbar is skipped.
                    // Otherwise it is anchored above the footer.
                    data ?: return

                    showSnackbarForNewDesignAlbum(
                        data,
                        refreshLayout,
                        safeActivity,
                        R.id.layout_footer_parent
                    )
                }
            }
        }
    }

    /**
     * Removes exactly what onAfterResume added, so no listener keeps firing while the fragment is
     * paused.
     */
    override fun onBeforePause() {
        super.onBeforePause()
        // スクロールイベント破棄
        recyclerView.removeOnScrollListener(model.scrollListener)
        homeActivity.screenShotObserver.unregisterObserver(screenShotObserver)
    }

    /**
     * Drops this fragment's observer on originModel, drops all observers on the expanded model,
     * and releases the footer holder.
     */
    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()

        model.originModel.unregisterObserver(this)
        model.unregisterAllObserver()
        footerHolder.onDestroy()
    }

    /**
     * Forwards to unavailableViewEntity, which owns the views bound in initUnavailableView.
     */
    override fun hideContent(message: String, icon: Int) {
        unavailableViewEntity.hideContent(message, icon)
    }

    override fun initUnavailableView(v: View) {
        unavailableViewEntity.initUnavailableView(v)
    }

    /**
     * Forwards to newDesignAlbum. The snackbar is shown on targetView, with anchorViewId as its
     * anchor.
     */
    override fun showSnackbarForNewDesignAlbum(
        intent: Intent,
        targetView: View,
        activity: AbstractActivity,
        anchorViewId: Int?
    ) {
        newDesignAlbum.showSnackbarForNewDesignAlbum(intent, targetView, activity, anchorViewId)
    }
}
