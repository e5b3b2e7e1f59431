/*
 * Shows the photo timeline for the PhotoSearchConditions held in model.originModel. Around that
 * timeline it adds a count-and-order header, a keyword field that opens the conditions screen, and
 * a button that saves the conditions. onAfterCreateView builds the order holder, registers
 * timelineObserver and records search history. onBeforeDestroyView releases the holder and
 * unregisters the observer. Picking an order changes the shared conditions in place and refreshes,
 * and the observer then rewrites the count label whenever the model notifies it.
 */
package jp.pelvofen.kotlin.fragment.timeline

import android.animation.Animator
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.fragment.AbstractConditionsFragment
import jp.pelvofen.kotlin.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.kotlin.model.Order
import jp.pelvofen.kotlin.model.album.DesignAlbumsDictionary
import jp.pelvofen.kotlin.model.album.DesignSearchResultAlbums
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.photo.DesignSearchTimelineModel
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.util.BackgroundBuilder
import jp.pelvofen.kotlin.util.NBDatabase
import jp.pelvofen.kotlin.util.OrderManager
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.startTranslationYAnimation
import jp.pelvofen.kotlin.util.cache.DesignTimelineCache
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.binder.album.DesignSearchResultAlbumsHolder
import jp.pelvofen.kotlin.view.binder.AbstractDesignHolder
import jp.pelvofen.kotlin.view.binder.CountAndOrderHolder
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class DesignSearchResultFragment : PhotoSearchTimelineFragment() {

    @ById(R.id.edit_keyword)
    lateinit var editKeyword: EditText

    @ById(R.id.btn_save)
    lateinit var btnSave: Button

    /**
     * Built on first use, which is in onAfterCreateView or onClickSave, and each access goes
     * through db.use.
     */
    private val db: NBDatabase by lazy { NBDatabase(safeContext) }

    /**
     * Reads the "simple_mode" argument, which is false when absent; initToolbar uses it to choose
     * between title-only mode and the menu.
     */
    private val simpleModeEnabled: Boolean by lazy { safeArguments.getBoolean("simple_mode", false) }

    /**
     * The page-view string embeds the conditions URI, so onSelectedOrder reassigns pV after it
     * changes the order.
     */
    override val pv: PV
        get() = PV("id.design.search?" + model.originModel.conditions.formatUri(true))

    override val timelineMode: AbstractDesignHolder.PhotoTimelineMode
        get() = AbstractDesignHolder.PhotoTimelineMode.DesignSearchResult

    override val emptyMessage: String
        get() = "該当するネイル写真が見つかりませんでした。\n検索条件を変更するとネイル写真が見つかることがあります。"

    override val emptyAction: String
        get() = "検索条件を変更する"

    override fun onClickEmptyAction() {
        // Opens the conditions editor seeded with the current conditions, the same target the menu
        // uses.
        replaceFragment(DesignConditionsSettingFragment::class.java, AbstractConditionsFragment.arguments(model.originModel.conditions))
    }

    /**
     * Snackbars anchor above the save button only while it is visible; once it is hidden, null
     * means no anchor.
     */
    override fun getAnchorViewIdForSnackbar(): Int? {
        return if (btnSave.visibility == View.VISIBLE) {
            R.id.btn_save
        } else null
    }

    private lateinit var orderHolder: CountAndOrderHolder<PhotoSearchConditions>

    // region Album

    private val albums: DesignSearchResultAlbums by lazy {
        // Reuses the albums entry already stored for this timeline identifier. If there is none,
        // or the entry has another type, a new one is built from the free word and stored so later
        // lookups find it.
        DesignAlbumsDictionary.instance().get(model.originModel.timelineIdentify)
            as? DesignSearchResultAlbums
            ?: DesignSearchResultAlbums(model.originModel.timelineIdentify, model.originModel.conditions.freeWord)
                .also { DesignAlbumsDictionary.instance().put(it) }
    }

    override fun onBeforeAddExpandedItem(adder: ExpandedItemAdder<Any>, position: Int, originItem: Photo) {
        super.onBeforeAddExpandedItem(adder, position, originItem)

        // Adds the album row only before the first photo and only when the albums keyword is
        // non-empty.
        if (position == 0 && albums.keyword.isNotEmpty()) {
            adder.add(albums)
        }
    }

    // endregion

    // region Observer

    private val timelineObserver: AbstractObserver by lazy {
        AbstractObserver(this) {
            // Deferred through post before it touches the count view.
            post {
                val totalCount = model.originModel.totalCount
                // A total of 12 shows "12件"; zero or below shows "0件" and also hides the save
                // button.
                if (totalCount > 0) {
                    (orderHolder.txtCountBinder.view as TextView).text = "" + totalCount + "件"
                } else {
                    (orderHolder.txtCountBinder.view as TextView).text = "0件"
                    hideSaveLayout()
                }
            }
        }
    }

    // endregion

    override fun onClickMenu(item: MenuItem): Boolean {
        // Returns true so the menu event counts as handled after navigating.
        replaceFragment(DesignConditionsSettingFragment::class.java, AbstractConditionsFragment.arguments(model.originModel.conditions))
        return true
    }

    // region ViewHolderGenerator

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        super.registerViewHolder(manager)

        // Photos use the result holder with divider padding; album entries get their own holder,
        // to which mCols is passed.
        divider.includePadding(manager.register(Photo::class.java, DesignSearchResultHolder))
        manager.register(DesignSearchResultAlbums::class.java, DesignSearchResultAlbumsHolder, mCols)
    }

    // endregion

    // region Life cycle

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_design_search_result
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        orderHolder = object : CountAndOrderHolder<PhotoSearchConditions>(itemView, recyclerView, layoutInflater) {

            override fun getOrders(): List<Order> {
                // TextUtils.isEmpty treats null as empty, so both null and "" select the default
                // order list; any free word selects the keyword list.
                if (TextUtils.isEmpty(model.originModel.conditions.freeWord)) {
                    return OrderManager.instance().orders(OrderManager.ListKind.DesignDefault)
                } else {
                    return OrderManager.instance().orders(OrderManager.ListKind.DesignKeyword)
                }
            }

            override fun equalsOrder(order: Order): Boolean {
                return model.originModel.conditions.order.value == order.value
            }

            override fun onSelectedOrder(order: Order) {
                // Choosing the order that is already active does nothing: no logging and no
                // refresh.
                if (model.originModel.conditions.order.value == order.value) {
                    return
                }
                // The order is set before pv is read, so the logged page view carries the new
                // order before onRefresh reloads.
                model.originModel.conditions.order = order
                pV = pv
                manualLogging(true)
                onRefresh()
            }
        }

        // Save button
        btnSave.background = BackgroundBuilder()
            .setStroke(1, R.color.primary_300)
            .setRadius(22)
            .setColor(R.color.light)
            .create()

        // Refresh layout
        refreshLayout.setProgressViewOffset(false, 0, orderHolder.headerBehavior.moveThreshold.toInt())

        // Keyword input
        val freeWord = model.originModel.conditions.freeWord
        // The hint shows the current free word, or a prompt when there is none.
        editKeyword.hint = if (TextUtils.isEmpty(freeWord)) "フリーワード、ハッシュタグで検索" else freeWord
        // The listener returns true for every event, so the field never gets focus or a keyboard.
        // Only ACTION_UP navigates, passing true as the second argument.
        editKeyword.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                replaceFragment(DesignConditionsSettingFragment::class.java, DesignConditionsSettingFragment.arguments(model.originModel.conditions, true))
            }
            return@setOnTouchListener true
        }

        model.originModel.registerObserver(timelineObserver)

        // History and the saved check run only for non-empty conditions, and both are keyed by
        // formatUri().
        if (!model.originModel.conditions.isEmpty) {
            db.use {
                // Add history
                photoHistoryHelper.add(model.originModel.conditions.toDisplayConditions(), model.originModel.conditions.formatUri())

                // Hide the save button if these conditions are already saved
                if (photoTimelineHelper.existTimeline(model.originModel.conditions.formatUri())) {
                    // Conditions already saved as a timeline need no save button.
                    hideSaveLayout()
                }
            }
        } else {
            // 無条件の場合は保存しない
            btnSave.visibility = View.GONE
        }

        // Pushes the current conditions into the header so its labels start in sync.
        orderHolder.notifyItemChanged(model.originModel.conditions)
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()

        orderHolder.onDestroy()
        // Unregistering stops later model changes from posting updates to views that no longer
        // exist.
        model.originModel.unregisterObserver(timelineObserver)
    }

    // endregion

    // region Method

    override fun homeUp(): Boolean {
        // Drops the cached timeline for this identifier before navigating up.
        DesignTimelineCache.instance().remove(model.originModel.timelineIdentify)
        return super.homeUp()
    }

    internal fun hideSaveLayout() {
        btnSave.visibility = View.GONE
    }

    // endregion

    @NBClick(R.id.btn_save)
    fun onClickSave(v: View) {
        val conditions = model.originModel.conditions

        db.use {
            // When add returns false the button is simply hidden, without the label change or
            // animation.
            if (photoTimelineHelper.add(conditions.toDisplayConditions(true), conditions.formatUri())) {
                btnSave.text = "保存しました"

                // Waits 1000 ms, then slides the button down by windowHeight over 600 ms; it
                // becomes GONE only in onAnimationEnd.
                startTranslationYAnimation(btnSave, 0f, windowHeight).apply {
                    duration = 600L
                    startDelay = 1000L

                    addListener(object : Animator.AnimatorListener {

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            hideSaveLayout()
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }
                    })
                }.start()

                recyclerView.run {
                    // Clears the bottom padding, since the button is leaving the screen.
                    setPadding(paddingLeft, paddingTop, paddingRight, 0)
                }
            } else {
                hideSaveLayout()
            }
        }
    }

    // region Toolbar

    override fun initToolbar(toolbar: Toolbar) {
        // Simple mode shows the "title" argument, defaulting to a fixed string, and hides the
        // keyword field and order header. Otherwise the toolbar gets the search-conditions menu
        // with a tinted icon.
        if (simpleModeEnabled) {
            val title = safeArguments.getString("title", "デザイン検索結果")
            setTitle(title)
            editKeyword.visibility = View.GONE
            orderHolder.gone()
        } else {
            toolbar.inflateMenu(R.menu.search_conditions)
            ViewUtil.tintDrawable(toolbar.menu.findItem(R.id.menu_search_conditions).icon, ViewUtil.getColor(R.color.secondary_600))
        }
    }

    // endregion
}
