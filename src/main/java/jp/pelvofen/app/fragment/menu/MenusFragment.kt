/*
 * Shows the menu tab as a four-column grid whose rows come from an ExpandedNbMenus wrapping
 * NbMenus. Each item class is registered with a holder and a span width. The grid layout manager
 * asks the model and the holder generator for span sizes. A symmetric divider computes the spacing
 * around items, with a special case for ArticleItem, and it clears its cached spacing whenever the
 * origin model notifies observers. A pull-to-refresh reloads everything, while resuming does a
 * partial reload only when the Other tab is current; the fragment also handles logout and the
 * results of video picking and account updates.
 */
package jp.pelvofen.app.fragment.menu

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.pelvofen.app.activity.DesignUploadActivity
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.api.generated.ServicesBrandBrandRecord
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.model.ExpandedNbMenus
import jp.pelvofen.app.model.NbMenus
import jp.pelvofen.app.model.Section
import jp.pelvofen.app.model.artilcles.ArticleItem
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.Underline
import jp.pelvofen.app.model.common.UnderlineHolder
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.safeAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.GridItemDecoration
import jp.pelvofen.app.view.common.GridRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.RetryUI
import jp.pelvofen.app.view.common.RetryUIHolder
import jp.pelvofen.app.view.common.SectionHolder
import jp.pelvofen.app.view.common.SymmetryDividerGenerator
import jp.pelvofen.app.view.menu.DebugMenuHolder
import jp.pelvofen.app.view.menu.LoginItem
import jp.pelvofen.app.view.menu.LoginItemHolder
import jp.pelvofen.app.view.menu.LoginUserItem
import jp.pelvofen.app.view.menu.LoginUserItemHolder
import jp.pelvofen.app.view.menu.MenuBrandHolder
import jp.pelvofen.app.view.menu.MenuItem
import jp.pelvofen.app.view.menu.MenuItemHolder
import jp.pelvofen.app.view.menu.MessageMenuItem
import jp.pelvofen.app.view.menu.MessageMenuItemHolder
import jp.pelvofen.app.view.menu.NBMenuItem
import jp.pelvofen.app.view.menu.NBMenuItemHolder
import jp.pelvofen.app.view.menu.NbMenuDebug
import jp.pelvofen.app.view.menu.OtherAppConfigItem
import jp.pelvofen.app.view.menu.OtherAppConfigItemHolder
import jp.pelvofen.app.view.menu.SalonBookmarkedMenuItem
import jp.pelvofen.app.view.menu.SalonBookmarkedMenuItemHolder
import jp.pelvofen.databinding.FragmentMenuBinding

class MenusFragment : AbstractRefreshListFragment<FragmentMenuBinding>() {

    /**
     * Created on first use; the trailing lambda hands this fragment to the wrapper.
     */
    private val model by lazy { ExpandedNbMenus(NbMenus()) {this} }

    /**
     * Given in dp and converted with px wherever it is used, both in the divider and in the
     * adapter's space.
     */
    override val dividerSize: Int = 16

    /**
     * Both orientations use 4 columns, so rotating the screen does not change the grid.
     */
    override val verticalCol: Int
        get() = 4

    override val horizontalCol: Int
        get() = 4

    /**
     * The loading holder is set as a side effect of inflation and wraps the included loading
     * layout.
     */
    override fun generateViewBinding(inflater: LayoutInflater): FragmentMenuBinding = FragmentMenuBinding.inflate(inflater, null, false).also {
        loadingHolder = NBLoadingHolder(it.includeLayoutLoading)
    }

    override val toolbar: Toolbar get() = binding.toolBar
    override val recyclerView: RecyclerView get() = binding.mainList
    override val refreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshMain
    /**
     * A new PV is built on each access with auto logging off; the page view is sent manually
     * through manualLogging in onAfterResume.
     */
    override val pv: PV
        get() = PV("id.menu").also { it.disableAutoLogging() }
    /**
     * The base first load is off, so data is fetched by refreshData from onAfterResume instead.
     */
    override val firstLoadingEnabled: Boolean = false

    /**
     * A new manager is built on each access; its span lookup uses the model and the holder
     * generator, so each item takes the span registered for its class.
     */
    override val layoutManager: RecyclerView.LayoutManager get() = AnimationDisabledGridLayoutManager(safeContext, mCols).also {
        it.setSpanSizeLookup(model, holderGenerator)
    }

    /**
     * Lazy, so registerViewHolder, the layout and the observer's clearCache all use the same
     * divider instance.
     */
    override val divider: GridItemDecoration by lazy {
        object : SymmetryDividerGenerator(mCols, px(dividerSize), { recyclerView.safeAdapter() }) {
            private val articleSpace = px(8)
            // ArticleItem cells get px(8) on the left, right and bottom and nothing on top; every
            // other item uses the symmetric spacing.
            override fun generate(column: Int, position: Int, itemModel: Any?): Rect {
                return if (itemModel is ArticleItem) {
                    Rect(articleSpace, 0, articleSpace, articleSpace)
                } else {
                    super.generate(column, position, itemModel)
                }
            }
        }
    }

    /**
     * Defaults to a partial reload; refreshList passes true, onAfterResume passes false, and
     * results are reported through the base result callback.
     */
    private fun refreshData(all: Boolean = false) {
        model.reload(all, getResultCallback())
    }

    override fun createAdapter(): AbstractRecyclerAdapter = object : AbstractRecyclerAdapter(
        holderGenerator,
        model
    ), GridRecyclerAdapterDelegate {
        override val space: Int
            get() = px(dividerSize)
        override val spanCount: Int
            get() = mCols

        // Only MenuBrandHolder is resized: two brands per row with three gaps, at 16:9. For
        // example, with windowWidth 1080 and space 48 the width is (1080 − 144) / 2 = 468 and the
        // height is 468 * 9 / 16 = 263 after integer division.
        override fun onCreateGridViewHolder(
            holder: AbstractRecyclerItemHolder<Any, *>,
            holderHeight: Int
        ) {
            when (val nbHolder = holder.holder) {
                is MenuBrandHolder -> {
                    nbHolder.itemView?.layoutParams?.let {
                        it.width = (windowWidth - (space * 3)) / 2
                        it.height = it.width * 9 / 16
                    }
                }
            }
        }

    }

    override fun refreshList() {
        refreshData(true)
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // Items registered with mCols fill a whole row.
        manager.register(ProgressItem::class.java, ProgressItemHolder, mCols)
        manager.register(Section::class.java, SectionHolder, mCols)
        manager.register(LoginItem::class.java, LoginItemHolder, mCols)
        manager.register(LoginUserItem::class.java, LoginUserItemHolder, mCols)
        manager.register(MenuItem::class.java, MenuItemHolder)
        manager.register(MessageMenuItem::class.java, MessageMenuItemHolder)
        manager.register(SalonBookmarkedMenuItem::class.java, SalonBookmarkedMenuItemHolder)
        manager.register(RetryUI::class.java, RetryUIHolder, mCols)
        manager.register(NBMenuItem::class.java, NBMenuItemHolder, mCols)
        manager.register(OtherAppConfigItem::class.java, OtherAppConfigItemHolder, mCols)
        manager.register(Underline::class.java, UnderlineHolder, mCols)
        // Brands span 2 of the 4 columns, matching the half-width sizing in
        // onCreateGridViewHolder. The value register returns is passed to the divider's
        // includePadding.
        divider.includePadding(manager.register(ServicesBrandBrandRecord::class.java, MenuBrandHolder, 2))
        manager.register(NbMenuDebug::class.java, DebugMenuHolder, mCols)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // Registers the underlying NbMenus with the base fragment, not the expanded wrapper.
        register(model.originModel)

        // The click does nothing for non-members; onAfterResume also hides the button for them.
        binding.btnLogout.setOnClickListener {
            if (prefs.userIsMember) {
                ConfirmationDialog.show(
                    message = "ログアウトしますか？",
                    negativeText = "閉じる",
                    positiveText = "ログアウト",
                    parent = this
                ).setPositiveCallback {
                    // Logout runs only after the positive button of the confirmation is pressed.
                    HomeActivity.logout(safeContext)
                }
            }
        }

        // Each change in the origin model drops the divider's cached spacing, so spacing computed
        // for old positions is not reused after items move.
        model.originModel.registerObserver(AbstractObserver(this) {
            divider.clearCache()
        })
    }

    override fun onAfterResume() {
        super.onAfterResume()

        // Set again on every resume, so the button follows the current membership state.
        binding.btnLogout.visibility = ViewUtil.getVisible(prefs.userIsMember)
        // 自分のタブでなければ処理しない
        if (homeActivity.model.currentTab != HomeActivity.Tab.Other) {
            return
        }
        // Event log
        manualLogging(false)
        // Request Action
        refreshData(false)
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                Const.REQUEST_CHOOSE_VIDEO -> {
                    // Missing extras become empty strings before they are passed to the upload
                    // screen.
                    val path = data?.getStringExtra("video_path") ?: ""
                    val thumb = data?.getStringExtra("video_thumbnail_path") ?: ""
                    DesignUploadActivity.startActivity(homeActivity, videoUri = path, videoThumbnailUri = thumb)
                }

                Const.REQUEST_UPDATE -> {
                    // ログイン後の周辺初期化制御
                    PelvofenSession.instance {
                        // The cached login user is cleared before the full reload.
                        it.loginUser.clear()
                        refreshList()
                    }
                }
            }
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Removes the observers on the wrapper, including the divider observer added in
        // onAfterCreateView.
        model.unregisterAllObserver()
    }
}
