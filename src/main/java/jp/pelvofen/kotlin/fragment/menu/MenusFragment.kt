/*
 * Shows the logged-in user's menu screen as a grid list built from the ExpandedNbMenus model,
 * which wraps NbMenus. Each item class is registered with a holder and a column span. That same
 * model drives the adapter, the span lookup and a custom divider whose cached rects are cleared
 * whenever NbMenus changes. Brand tiles take two of the four columns at a 16:9 ratio, and articles
 * get their own spacing. On resume the logout button's visibility is refreshed. If the Other tab
 * is current, the screen also logs its page view manually and reloads the model, and a chosen
 * video returned from another activity opens the upload screen.
 */
package jp.pelvofen.kotlin.fragment.menu

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.DesignUploadActivity
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.api.Brand
import jp.pelvofen.kotlin.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.kotlin.fragment.dialog.ConfirmationDialog
import jp.pelvofen.kotlin.model.ExpandedNbMenus
import jp.pelvofen.kotlin.model.NbMenus
import jp.pelvofen.kotlin.model.Section
import jp.pelvofen.kotlin.model.artilcles.Article
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.Underline
import jp.pelvofen.kotlin.model.common.UnderlineHolder
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.GridItemDecoration
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.SectionHolder
import jp.pelvofen.kotlin.view.adapter.SymmetryDividerGenerator
import jp.pelvofen.kotlin.view.adapter.binder.RetryUI
import jp.pelvofen.kotlin.view.adapter.binder.RetryUIHolder
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.AnimationDisabledGridLayoutManager
import jp.pelvofen.kotlin.view.adapter.core.GridRecyclerAdapterDelegate
import jp.pelvofen.kotlin.view.binder.AppConfigItem
import jp.pelvofen.kotlin.view.binder.AppConfigItemHolder
import jp.pelvofen.kotlin.view.binder.ArticleHolderForMenus
import jp.pelvofen.kotlin.view.binder.ArticleListButton
import jp.pelvofen.kotlin.view.binder.ArticleListButtonHolder
import jp.pelvofen.kotlin.view.binder.DebugMenuHolder
import jp.pelvofen.kotlin.view.binder.LoginItem
import jp.pelvofen.kotlin.view.binder.LoginItemHolder
import jp.pelvofen.kotlin.view.binder.LoginUserItem
import jp.pelvofen.kotlin.view.binder.LoginUserItemHolder
import jp.pelvofen.kotlin.view.binder.MenuBrandHolder
import jp.pelvofen.kotlin.view.binder.MenuItem
import jp.pelvofen.kotlin.view.binder.MenuItemHolder
import jp.pelvofen.kotlin.view.binder.MessageMenuItem
import jp.pelvofen.kotlin.view.binder.MessageMenuItemHolder
import jp.pelvofen.kotlin.view.binder.NbMenuDebug
import jp.pelvofen.kotlin.view.binder.OtherAppConfigItem
import jp.pelvofen.kotlin.view.binder.OtherAppConfigItemHolder
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class MenusFragment : AbstractRefreshListFragment() {
    override val layoutResourceId = R.layout.fragment_menu
    /**
     * Spacing in units passed through px() wherever it becomes a pixel gap, both for the divider
     * and for the adapter's space.
     */
    override val dividerSize = 16

    @ById(R.id.btn_logout) lateinit var btnLogout: View

    /**
     * Loading is not started up front; refreshList is instead called from onAfterResume, and only
     * while the Other tab is current.
     */
    override val firstLoadingEnabled = false

    /**
     * Lazy because it needs handlerToAudible; this one instance is shared by the adapter, the span
     * lookup and notifyAdapterUpdate.
     */
    val model by lazy { ExpandedNbMenus(NbMenus(), handlerToAudible) }

    /**
     * Auto logging is off because the view is logged by manualLogging(false) in onAfterResume,
     * only when the Other tab is showing.
     */
    override fun getPv(): PV {
        return PV("id.menu").apply {
            disableAutoLogging()
        }
    }

    @NBClick(R.id.btn_logout)
    fun onClickLogout(v: View) {
        // Non-members get no dialog at all; onAfterResume also hides the button for them.
        if (!prefs.userIsMember) return

        ConfirmationDialog.show(
            null,
            "ログアウトしますか？",
            "閉じる",
            "ログアウト",
            dio = this
        ).setPositiveCallback {
            // Runs only when the positive button of the confirmation is pressed.
            HomeActivity.logout(safeContext)
        }
    }

    override val divider: GridItemDecoration by lazy {
        // Casts whatever adapter is on recyclerView, so the first read of this lazy value must
        // come after createAdapter's adapter is attached.
        object : SymmetryDividerGenerator(recyclerView.adapter as AbstractRecyclerAdapter, mCols, px(dividerSize)) {
            private val articleSpace = px(8)

            override fun generate(column: Int, position: Int, itemModel: Any?): Rect {
                // Articles drop the symmetric spacing: a small gap on the left, right and bottom
                // and none on top; every other model uses the parent's rect.
                if (itemModel is Article) {
                    return Rect(articleSpace, 0, articleSpace, articleSpace)
                } else {
                    return super.generate(column, position, itemModel)
                }
            }
        }
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val layoutManager = AnimationDisabledGridLayoutManager(safeContext, mCols)
        // The span for each position comes from the model's item class and the span given to
        // register, so a Brand takes 2 columns and an item registered with mCols fills the row.
        layoutManager.setSpanSizeLookup(model, holderGenerator)
        return layoutManager
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return object : AbstractRecyclerAdapter(holderGenerator, model), GridRecyclerAdapterDelegate {
            override val space: Int
                get() = px(dividerSize)

            override val spanCount: Int
                get() = mCols

            override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
                // Two brand tiles per row, each with a 16:9 aspect ratio
                val menuBrandHolder = holder.holder as? MenuBrandHolder
                menuBrandHolder?.itemView?.layoutParams?.let {
                    // Three gaps cover the left edge, the middle and the right edge; e.g.
                    // windowWidth 1080 and space 48 give (1080-144)/2 = 468 wide and 468*9/16 =
                    // 263 high.
                    it.width = (windowWidth - space * 3) / 2
                    it.height = it.width * 9 / 16
                }
            }

            override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
                // Both supertypes declare onCreateViewHolder, so the delegate's version is named
                // explicitly.
                super<GridRecyclerAdapterDelegate>.onCreateViewHolder(holder)
            }

            override fun notifyAdapterUpdate() {
                // Restoring view state is skipped while the model has no rows, so there is nothing
                // to restore against.
                if (!model.isEmpty()) {
                    onRestoreViewState()
                }
            }
        }
    }

    override fun refreshList() {
        // The base class's resultCallback receives the outcome of the reload.
        model.reload(resultCallback)
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(Section::class.java, SectionHolder.Companion, mCols)
        manager.register(LoginItem::class.java, LoginItemHolder.Companion, mCols)
        manager.register(LoginUserItem::class.java, LoginUserItemHolder.Companion, mCols)

        // No span is given for the two menu item kinds, so they use the generator's default
        // instead of a full row.
        manager.register(MenuItem::class.java, MenuItemHolder.Companion)
        manager.register(MessageMenuItem::class.java, MessageMenuItemHolder.Companion)

        manager.register(ArticleListButton::class.java, ArticleListButtonHolder.Companion, mCols)
        manager.register(RetryUI::class.java, RetryUIHolder.Companion, mCols)

        manager.register(AppConfigItem::class.java, AppConfigItemHolder.Companion, mCols)
        manager.register(OtherAppConfigItem::class.java, OtherAppConfigItemHolder.Companion, mCols)
        manager.register(Underline::class.java, UnderlineHolder.Companion, mCols)


        // The handles returned by registering Brand and Article are handed to the divider so those
        // rows include padding.
        divider.includePadding(
            manager.register(Brand::class.java, MenuBrandHolder.Companion, 2),
            manager.register(Article::class.java, ArticleHolderForMenus.Companion, mCols)
        )

        manager.register(NbMenuDebug::class.java, DebugMenuHolder.Companion, mCols)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // When NbMenus updates, positions shift, so the divider's cached rects are dropped and
        // recomputed.
        model.originModel.registerObserver(AbstractObserver(this, { divider.clearCache() }))
    }

    override fun onAfterResume() {
        super.onAfterResume()

        // Visible only when prefs says the user is a member.
        btnLogout.visibility = ViewUtil.getVisible(conditions = *booleanArrayOf(prefs.userIsMember))

        // When another tab is current, the method returns early, so no page view is logged and no
        // reload happens.
        if (homeActivity.model.currentTab != HomeActivity.Tab.Other) {
            return
        }

        manualLogging(false)

        refreshList()
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)

        // Missing data or extras become empty path strings, so the upload screen is still started.
        if (resultCode == Activity.RESULT_OK && requestCode == Const.REQUEST_CHOOSE_VIDEO) {
            DesignUploadActivity.startActivity(
                homeActivity,
                0,
                data?.getStringExtra("video_path") ?: "",
                data?.getStringExtra("video_thumbnail_path") ?: ""
            )
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        model.unregisterAllObserver()
    }

    /**
     * Both orientations use four columns; mCols drives every full-width span above.
     */
    override fun getHorizontalCol(): Int {
        return 4
    }

    override fun getVerticalCol(): Int {
        return 4
    }
}
