/*
 * Shows a timeline of design photos that match the current search conditions, with a header for
 * result count, sort order and area, a keyword field that opens the conditions screen, and a
 * button that saves the conditions. onAfterCreateView does the wiring: it assigns headerHolder,
 * registers the albums and the count observer, records the conditions in history, and decides
 * whether the save button shows. Choosing an area runs a salon search on the IO dispatcher inside
 * viewScope, then updates the conditions and refreshes on the main thread. onBeforeDestroyView
 * undoes this by cancelling and recreating viewScope and unregistering the observer.
 */
package jp.pelvofen.app.fragment.timeline

import android.animation.Animator
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.app.fragment.AbstractConditionsFragment
import jp.pelvofen.app.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.app.model.Order
import jp.pelvofen.app.model.album.timeline.DesignAlbumsDictionary
import jp.pelvofen.app.model.album.timeline.DesignSearchResultAlbums
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.NBDatabase
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.editIconColor
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.startTranslationYAnimation
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.DesignSearchResulHeaderHolder
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.photo.BasicDesignHolder
import jp.pelvofen.app.view.photo.DesignSearchResultHolder
import jp.pelvofen.app.view.photo.album.DesignSearchResultAlbumsHolder
import jp.pelvofen.app.view.salon.search.AreaHolder
import jp.pelvofen.app.view.salon.search.AreaItem
import jp.pelvofen.databinding.FragmentDesignSearchResultBinding
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class DesignSearchResultFragment : AbstractPhotoSearchTimelineFragment<FragmentDesignSearchResultBinding>() {

    companion object {
        const val EXTRA_SIMPLE_MODE = "simple_mode"
        const val EXTRA_SIMPLE_MODE_TITLE = "simple_mode_title"

        /**
         * Writes the simple-mode flag and title into the given bundle and returns that same
         * bundle, because apply returns its receiver. In simple mode the toolbar shows the title,
         * and the keyword field, header and area row are left out.
         */
        fun simpleMode(timelineBundle: Bundle, title: String): Bundle {
            return timelineBundle.apply {
                putBoolean(EXTRA_SIMPLE_MODE, true)
                putString(EXTRA_SIMPLE_MODE_TITLE, title)
            }
        }
    }

    /**
     * Opened lazily and shared by the save button, the history record and the saved-state check.
     */
    internal val db: NBDatabase by lazy { NBDatabase(safeContext) }

    /**
     * Read once on first access; if the argument is absent, the normal mode is used.
     */
    private val simpleModeEnabled by lazy { safeArguments.getBoolean(EXTRA_SIMPLE_MODE, false) }

    /**
     * Rebuilt from the conditions on every read, so calling setPV(self.pv) after an order or area
     * change reports the new conditions.
     */
    override val pv: PV
        get() = PV("id.design.search?${timelineModel.conditions.formatUri(true)}")

    /**
     * Assigned only in onAfterCreateView; any earlier access throws, and initToolbar in simple
     * mode reads it.
     */
    internal lateinit var headerHolder: DesignSearchResulHeaderHolder

    /**
     * A var because onBeforeDestroyView cancels it, and a cancelled scope cannot launch again, so
     * a fresh one replaces it for the next view.
     */
    private var viewScope = MainScope()

    /**
     * When notified, posts an update of the count label. For example, a total of 12 shows "12件",
     * while a total of 0 shows "0件" and also hides the save button.
     */
    private val timelineObserver: AbstractObserver by lazy {
        AbstractObserver(this) {
            post {
                timelineModel.totalCount.apply {
                    if (this > 0) {
                        headerHolder.binding.txtCount.text =
                            "${this}件"
                    } else {
                        headerHolder.binding.txtCount.text =
                            "0件"
                        binding.btnSave.gone()
                    }
                }
            }
        }
    }

    /**
     * Looked up by a bundle built from the free word; the cast throws if the dictionary returns
     * anything other than DesignSearchResultAlbums.
     */
    private val albums: DesignSearchResultAlbums by lazy {
        DesignAlbumsDictionary.instance()
            .get(DesignSearchResultAlbums.bundle(timelineModel.conditions.freeWord)) as DesignSearchResultAlbums
    }


    override val emptyMessage: String
        get() = "該当するネイル写真が見つかりませんでした。\n検索条件を変更するとネイル写真が見つかることがあります。"

    /**
     * Reopens the conditions screen seeded with the current conditions, so the user edits them
     * rather than starting over.
     */
    override fun onClickEmptyAction() {
        replaceFragment(DesignConditionsSettingFragment::class.java, AbstractConditionsFragment.arguments(timelineModel.conditions))
    }

    override val emptyAction: String = "検索条件を変更する"

    override val salonListSectionEnabled: Boolean = true


    override val toolbar: Toolbar
        get() = binding.toolBar
    override val recyclerView: RecyclerView
        get() = binding.mainList
    override val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshMain
    override val timelineMode: BasicDesignHolder.Type
        get() = BasicDesignHolder.Type.DesignSearchResult
    /**
     * Snackbars anchor above the save button only while it is visible; otherwise no anchor is
     * used.
     */
    override val anchorViewIdForSnackbar: Int?
        get() = if (binding.btnSave.visibility == View.VISIBLE) R.id.btn_save else null

    /**
     * Inflated without a parent, and the empty-state layout is set up at that point with the
     * shared emptyStateArguments.
     */
    override fun generateViewBinding(inflater: LayoutInflater): FragmentDesignSearchResultBinding =
        FragmentDesignSearchResultBinding.inflate(inflater, null, false).apply {
            includeEmptyState.also {
                initEmptyStateView(it, emptyStateArguments)
            }
        }

    override fun initToolbar(toolbar: Toolbar) {
        if (simpleModeEnabled) {
            // Falls back to a default title when the bundle lacks one.
            val title = safeArguments.getString(EXTRA_SIMPLE_MODE_TITLE, "デザイン検索結果")
            this.setTitle(title)
            binding.editKeyword.gone()
            headerHolder.gone()
        } else {
            // Only the normal mode gets the conditions menu; its icon is tinted after inflation.
            toolbar.inflateMenu(R.menu.search_conditions)
            toolbar.menu.findItem(R.id.menu_search_conditions).editIconColor(R.color.secondary_600)
        }
    }

    /**
     * Adds extra rows only before the first photo. In normal mode those are the area row and a
     * divider. The albums row is added in both modes, but only when its keyword is non-empty. For
     * example, in simple mode with the keyword "red", only the albums row is added.
     */
    override fun onBeforeAddExpandedItem(adder: ExpandedItemAdder<Any>, position: Int, originItem: Photo) {
        super.onBeforeAddExpandedItem(adder, position, originItem)

        if (position == 0 && !simpleModeEnabled) {
            val ac = timelineModel.conditions.areaConditions
            adder.add(AreaItem(ac) {
                FirebaseManager.Event.EditDesignSearchResultNarrowBySalon.send()
                // Tapping the area row logs an event and opens the header's area editor, so both
                // entry points share the header's onSelectedArea.
                headerHolder.areaEdit()
            })
            adder.add(Divider(16, R.color.dark))
        }

        if (position == 0) {
            if (albums.keyword.isNotEmpty()) {
                adder.add(albums)
            }
        }
    }

    /**
     * Every menu item leads to the same conditions screen, and the event is always reported as
     * handled.
     */
    override fun onClickMenu(item: MenuItem): Boolean {
        replaceFragment(DesignConditionsSettingFragment::class.java, AbstractConditionsFragment.arguments(timelineModel.conditions))
        return true
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        super.registerViewHolder(manager)
        // The photo holder's registration result is passed to the divider so that photo cells get
        // padding; the albums and area rows are registered with mCols so they span the full width.
        divider.includePadding(manager.register(Photo::class.java, DesignSearchResultHolder))

        manager.register(DesignSearchResultAlbums::class.java, DesignSearchResultAlbumsHolder, mCols)
        manager.register(AreaItem::class.java, AreaHolder, mCols)

    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        val self = this@DesignSearchResultFragment

        register(albums)

        binding.apply {
            // On a successful save, the label changes and the button slides down by the window
            // height. The slide waits 1000 ms, runs for 600 ms, and ends with the button gone. The
            // list's bottom padding is cleared at once, without waiting for the animation. If the
            // add fails, the button is simply hidden.
            btnSave.setOnClickListener { _ ->
                val conditions = self.timelineModel.conditions
                self.db.use {
                    if (photoTimelineHelper.add(conditions.toDisplayConditions(true), conditions.formatUri()))  {
                        self.binding.apply {
                            btnSave.text = "保存しました"

                            btnSave.startTranslationYAnimation(0f, self.windowHeight.toFloat()).apply {
                                duration = 600L
                                startDelay = 1000L
                                addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animator: Animator) {

                                    }
                                    override fun onAnimationEnd(animator: Animator) {
                                        btnSave.gone()
                                    }
                                    override fun onAnimationCancel(animator: Animator) {

                                    }
                                    override fun onAnimationRepeat(animator: Animator) {

                                    }
                                })
                                start()
                            }
                                self.recyclerView.setPadding(
                                    self.recyclerView.paddingLeft,
                                    self.recyclerView.paddingTop,
                                    self.recyclerView.paddingRight,
                                    0
                                )
                        }
                    } else {
                        self.binding.btnSave.gone()
                    }
                }
            }
        }

        headerHolder = object : DesignSearchResulHeaderHolder(binding.includeRowDesignSearchResultHeader,
                recyclerView, layoutInflater) {

                // Which list of sort orders is offered depends on whether a free word is set.
                override val orders: List<Order> get() {
                    return if (TextUtils.isEmpty(self.timelineModel.conditions.freeWord)) {
                        OrderManager.instance().orders(OrderManager.ListKind.DesignDefault)
                    } else {
                        OrderManager.instance().orders(OrderManager.ListKind.DesignKeyword)
                    }
                }

            override fun equalsOrder(order: Order): Boolean = self.timelineModel.conditions.order.value == order.value

            override fun onSelectedOrder(order: Order) {
                    // Choosing the order that is already active does nothing. Any other choice
                    // updates the PV, logging and the list.
                    if (self.timelineModel.conditions.order.value == order.value) return
                    self.timelineModel.conditions.order = order
                    self.setPV(self.pv)
                    self.manualLogging(true)
                    self.onRefresh()
                }

                override fun onSelectedArea(area: CommonConditionsToSalons?) {
                    self.showRefreshUI()
                    // A null area means the area filter is cleared. Both the area and the salon
                    // IDs are reset, and the save button may reappear if these conditions are not
                    // yet stored.
                    if (area == null) {
                        // 解除
                        self.timelineModel.conditions.areaConditions.resetArea()
                        self.timelineModel.conditions.salonIds.clear()

                        MainScope().launch(Dispatchers.Main) {
                            if (!self.db.timelineExists()) self.binding.btnSave.visible()
                        }

                        self.setPV(self.pv)
                        self.manualLogging(true)
                        self.onRefresh()
                        return
                    }

                    // Runs in viewScope so that a search still pending when the view is destroyed
                    // is cancelled. A null result only hides the refresh indicator and leaves the
                    // conditions as they were. An empty result also shows an error toast.
                    viewScope.launch(Dispatchers.IO) {
                        val salonIds = NarrowBySalon.search(area)

                        launch (Dispatchers.Main) {
                            if (salonIds == null) {
                                self.hideRefreshUI()
                                return@launch
                            }
                            if (salonIds.isEmpty()) {
                                AppToast.instance().error("指定したエリアにサロンが見つかりませんでした")
                                self.hideRefreshUI()
                                return@launch
                            }

                            // The old area is cleared before the new one is set and before the
                            // salon IDs are replaced, so nothing from the previous area remains.
                            // The save button is hidden because conditions with an area are not
                            // offered for saving.
                            self.headerHolder.let { h ->
                                val conditions = self.timelineModel.conditions
                                conditions.areaConditions.resetArea()
                                conditions.areaConditions.setArea(area)
                                conditions.salonIds.clear()
                                conditions.salonIds.addAll(salonIds)
                                h.notifyItemChanged(conditions)
                                self.binding.btnSave.gone()
                                self.setPV(self.pv)
                                self.manualLogging(true)
                                self.onRefresh()
                            }

                        }
                    }
                }

        }.apply { parentTraceable = { self } }

        // swipe to refresh のインジケータ表示位置をヘッダーの下にする
        refreshLayout.setProgressViewOffset(
            false,
            0,
            headerHolder.headerBehavior.moveThreshold.toInt()
        )

        binding.editKeyword.apply {
            val freeWord = timelineModel.conditions.freeWord
            // Uses the current free word as the hint, or a prompt when there is none.
            hint = if (TextUtils.isEmpty(freeWord)) "フリーワード、ハッシュタグで検索" else freeWord
        }
        // Returning true consumes every touch, so the field never takes focus. Only ACTION_UP
        // opens the conditions screen, with the flag set to true.
        binding.editKeyword.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                replaceFragment(
                    DesignConditionsSettingFragment::class.java,
                    DesignConditionsSettingFragment.arguments(
                        timelineModel.conditions,
                        true,
                    )
                )
            }
            true
        }

        // デザイン数の変更監視
        model.originModel.registerObserver(timelineObserver)

        // 保存
        binding.btnSave.gone()

        // Only non-empty conditions without an area are added to history. The button hidden just
        // above is shown again only if those conditions are not already saved.
        if (!timelineModel.conditions.isEmpty() && !timelineModel.conditions.areaConditions.hasArea) {
            db.use {
                photoHistoryHelper.add(self.timelineModel.conditions.toDisplayConditions(),
                    self.timelineModel.conditions.formatUri())
            }

            MainScope().launch(Dispatchers.Main) {
                if (!db.timelineExists()) binding.btnSave.visible()
            }
        }

        // 初期化データを送る
        headerHolder.notifyItemChanged(timelineModel.conditions)

    }

    // 現在の検索条件が保存済みかどうか
    internal suspend fun NBDatabase.timelineExists(): Boolean = suspendCoroutine { continuation ->
        this.db.use {
            // Suspends until the database block resumes it with whether the current conditions are
            // stored. It uses the same formatUri() form as the save and history calls, not the
            // formatUri(true) form used for the PV.
            continuation.resume(photoTimelineHelper.exists(timelineModel.conditions.formatUri()))
        }
    }

    /**
     * Releases the header, stops pending area searches, prepares a new scope for the next view,
     * and removes the count observer that onAfterCreateView registered.
     */
    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        headerHolder.onDestroy()
        viewScope.cancel()
        viewScope = MainScope()

        // 変更監視を外す
        model.originModel.unregisterObserver(timelineObserver)
    }

    // 戻る
    override fun homeUp(): Boolean {
        // Drops this timeline's dictionary entry before the default up navigation runs.
        DesignTimelineDictionary.instance().remove(timelineModel.id)
        return super.homeUp()
    }

}
