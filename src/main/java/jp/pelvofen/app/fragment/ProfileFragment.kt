/*
 * Shows one user's profile as a pull-to-refresh grid list. Callers pass the user id through
 * arguments or replace, and originModel reads it back from the fragment arguments. model loads the
 * User and supplies the list items, which the adapter draws through holders registered in
 * registerViewHolder, each with its own column span. reload drives the loading, empty-state and
 * toolbar-menu UI from the load callback. While the fragment is resumed, model also watches the
 * session's set of timeline-masked user ids, and activity results can trigger further actions or
 * reloads.
 */
package jp.pelvofen.app.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.pelvofen.R
import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.api.generated.ServicesSalonsReviewSalonReviewRecord
import jp.pelvofen.app.fragment.article.ArticleHolder
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.model.Section
import jp.pelvofen.app.model.artilcles.ArticleItem
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.Underline
import jp.pelvofen.app.model.common.UnderlineHolder
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.model.user.Header
import jp.pelvofen.app.model.user.Introduction
import jp.pelvofen.app.model.user.ProfileExpandedModel
import jp.pelvofen.app.model.user.ProfileOriginModel
import jp.pelvofen.app.model.user.RecommendedUsers
import jp.pelvofen.app.model.user.User
import jp.pelvofen.app.model.user.UserName
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.BundleParser
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.openExternallyWithToken
import jp.pelvofen.app.util.safeAdapter
import jp.pelvofen.app.util.cache.RecommendedUserDictionary
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.ButtonItem
import jp.pelvofen.app.view.common.ButtonItemHolder
import jp.pelvofen.app.view.common.EmptyMessage
import jp.pelvofen.app.view.common.EmptyMessageHolder
import jp.pelvofen.app.view.common.GridItemDecoration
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
import jp.pelvofen.app.view.photo.BasicDesignHolder
import jp.pelvofen.app.view.photo.MaskedUser
import jp.pelvofen.app.view.photo.MaskedUserHolder
import jp.pelvofen.app.view.photo.NewDesignAlbum
import jp.pelvofen.app.view.photo.NewDesignAlbumDelegate
import jp.pelvofen.app.view.photo.ProfileDetailDesignHolder
import jp.pelvofen.app.view.salon.SalonHolder
import jp.pelvofen.app.view.salon.SalonHolderItem
import jp.pelvofen.app.view.user.FollowUser
import jp.pelvofen.app.view.user.FollowUserHolder
import jp.pelvofen.app.view.user.HeaderHolder
import jp.pelvofen.app.view.user.IntroductionHolder
import jp.pelvofen.app.view.user.NameReservation
import jp.pelvofen.app.view.user.NameReservationButtonHolder
import jp.pelvofen.app.view.user.PreferenceTags
import jp.pelvofen.app.view.user.PreferenceTagsHolder
import jp.pelvofen.app.view.user.ProfileDesignAlbumHolder
import jp.pelvofen.app.view.user.ProfileDetailReviewHolder
import jp.pelvofen.app.view.user.RecommendedUsersHolder
import jp.pelvofen.app.view.user.UserAwardItem
import jp.pelvofen.app.view.user.UserAwardItemHolder
import jp.pelvofen.app.view.user.UserNameHolder
import jp.pelvofen.databinding.FragmentProfileBinding

/**
 * The unavailable-access view comes from the NBUnavailableViewEntity delegate and the new-album
 * snackbar from the NewDesignAlbum delegate, so neither is implemented here.
 */
class ProfileFragment : AbstractRefreshListFragment<FragmentProfileBinding>(),
    NBUnavailableViewDelegate by NBUnavailableViewEntity(),
    NewDesignAlbumDelegate by NewDesignAlbum() {
    companion object {
        /**
         * Bundle key under which arguments stores the profile's user id.
         */
        const val EXTRA_USER_ID = "user_id"

        @JvmStatic
        fun arguments(userId: Int) = Bundle().apply {
            putInt(EXTRA_USER_ID, userId)
        }

        /**
         * Opens a new ProfileFragment for userId inside the given home child fragment, with the id
         * packed by arguments.
         */
        @JvmStatic
        fun replace(fragment: HomeChildFragment<*, *>, userId: Int) {
            fragment.replaceFragment(
                ProfileFragment::class.java, arguments(userId)
            )
        }
    }

    /**
     * Built once on first access from the fragment arguments, so arguments must be set before
     * anything reads it.
     */
    val originModel by lazy { ProfileOriginModel(BundleParser(safeArguments)) }
    /**
     * Wraps originModel and gets a lambda that returns this fragment, rather than the fragment
     * itself at construction time.
     */
    val model by lazy { ProfileExpandedModel(originModel, { this }) }

    /**
     * Page-view id that embeds the user id, e.g. user 42 gives "id.profile.detail?id=42".
     */
    override val pv: PV
        get() = PV("id.profile.detail?id=${originModel.userId}")

    /**
     * A fresh Bundle is built on each read; generateViewBinding hands it to initEmptyStateView
     * with the delete-user icon, a message and an action label.
     */
    override val emptyStateArguments: Bundle
        get() = Bundle().apply {
            putDefaultEmptyIconProperty(R.drawable.ic_icon_delete_user, this)
            putString("empty_state_message", "プロフィールが取得できませんでした")
            putString("empty_state_action", "再読み込み")
        }

    /**
     * Designs per row: 3 in portrait, 5 in landscape; the adapter reports it as its spanCount.
     */
    private val designColSize: Int
        get() = if (windowIsVertical) 3 else 5

    /**
     * Follow users per row: 5 in portrait, 7 in landscape; used only to size FollowUserHolder
     * cells.
     */
    private val followUserColSize: Int
        get() = if (windowIsVertical) 5 else 7

    override val toolbar: Toolbar
        get() = binding.toolBar

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshMain

    /**
     * Inflated without a parent; the empty-state view and the loading holder are wired to the new
     * binding before it is returned.
     */
    override fun generateViewBinding(inflater: LayoutInflater): FragmentProfileBinding {
        val binding = FragmentProfileBinding.inflate(inflater, null, false)
        initEmptyStateView(binding.includeEmptyState, emptyStateArguments)
        loadingHolder = NBLoadingHolder(binding.includeLayoutLoading)
        return binding
    }

    /**
     * A new layout manager with mCols spans is built on each read, and each row's span is looked
     * up through model and holderGenerator, which carries the spans given to register.
     */
    override val layoutManager: RecyclerView.LayoutManager
        get() = AnimationDisabledGridLayoutManager(
            safeContext,
            mCols,
        ).apply {
            setSpanSizeLookup(model, holderGenerator)
        }

    /**
     * Lazy, so the column count and spacing are taken from mCols and dividerSize on first use; the
     * adapter is fetched through a lambda each time it is needed.
     */
    override val divider: GridItemDecoration by lazy {
        object : GridItemDecoration(
            columnSize = mCols,
            spacing = px(dividerSize),
            adapter = { recyclerView.safeAdapter() },
        ) {

            private val userSpace = px(8)
            private val articleSpace = px(8)

            // FollowUser and ArticleItem cells get 8 px on the left, right and bottom and none on
            // top; every other item type gets the default grid spacing.
            override fun generate(column: Int, position: Int, itemModel: Any?): Rect {
                return when (itemModel) {
                    is FollowUser -> Rect(userSpace, 0, userSpace, userSpace)
                    is ArticleItem -> Rect(articleSpace, 0, articleSpace, articleSpace)
                    else -> super.generate(column, position, itemModel)
                }
            }
        }
    }

    /**
     * Combines the base adapter over model with grid behaviour, where space is the divider width
     * and spanCount is the design column count.
     */
    override fun createAdapter(): AbstractRecyclerAdapter {
        return object : AbstractRecyclerAdapter(holderGenerator, model),
            GridRecyclerAdapterDelegate {

            override val space: Int get() {
                return px(dividerSize)
            }

            override val spanCount: Int get() {
                return designColSize
            }

            /**
             * Follow-user cell width is the window width less 2 × 8 px per column, split over the
             * columns; with a 1080 px window, 5 columns and px(8) = 24, that is (1080 − 240) / 5 =
             * 168.
             */
            override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
                (holder.holder as? BasicDesignHolder<*>)?.init(BasicDesignHolder.Type.User, holderHeight)
                val colSize = followUserColSize
                (holder.holder as? FollowUserHolder)?.init((windowWidth - colSize * 2 * px(8)) / colSize)
            }

            /**
             * Both supertypes supply onCreateViewHolder, so Kotlin requires an explicit choice;
             * this picks the grid delegate's version.
             */
            override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
                super<GridRecyclerAdapterDelegate>.onCreateViewHolder(holder)
            }
        }
    }

    /**
     * refresh is passed through to model.reload; showLoading runs first and finish undoes both the
     * loading indicator and the refresh spinner.
     */
    fun reload(refresh: Boolean = false) {
        showLoading()
        model.reload(refresh, object : ResultCallback<User>(this) {
            override fun success(response: User) {
                hideEmptyStateView()
                // Exactly one of the two timeline menu items is shown: if this user's id is in the
                // session's masked set, only "visible" appears, otherwise only "invisible".
                toolbar?.menu?.let { menu ->
                    PelvofenSession.instance { session ->
                        val maskedTimeline = session.designTimelineMaskedUserIds.contains(response.value.id)
                        menu.findItem(R.id.action_tl_invisible)?.isVisible = maskedTimeline.not()
                        menu.findItem(R.id.action_tl_visible)?.isVisible = maskedTimeline
                    }
                }
            }

            // An unavailable origin model hides the content with a not-found message and a small
            // user icon; otherwise the empty state with its reload action is shown.
            override fun failure() {
                if (!originModel.isAvailable) {
                    hideContent("ユーザ情報が見つかりませんでした", R.drawable.ic_small_user)
                } else {
                    showEmptyStateView()
                }
            }

            override fun finish() {
                hideLoading()
                hideRefreshUI()
            }
        })
    }

    /**
     * Pull-to-refresh always reloads with refresh = true.
     */
    override fun refreshList() = reload(true)

    override fun initToolbar(toolbar: Toolbar) = toolbar.inflateMenu(R.menu.profile_menu)

    /**
     * With no user in originModel, the click is consumed here and never reaches super.
     */
    override fun onClickMenu(item: MenuItem): Boolean {
        if (originModel.isEmpty()) return true
        when (item.itemId) {
            // Reporting needs a login; when requestLogin returns false, the report page opens with
            // a token, e.g. user 42 gives serverUrl + "profile/42/allegation".
            R.id.action_report -> if (!AppUtils.requestLogin(this)) {
                homeActivity.openExternallyWithToken(
                    prefs.serverUrl + "profile/" + originModel.userId + "/allegation"
                )
            }

            // true hides this user's designs from the timeline; the menu item below passes false
            // to show them again.
            R.id.action_tl_invisible -> model.toggleTimelineFilter(true)

            R.id.action_tl_visible -> model.toggleTimelineFilter(false)

        }
        return super.onClickMenu(item)
    }

    /**
     * Most types span all mCols columns, so each item takes a full row.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(
            Section::class.java,
            SectionHolder.Companion,
            mCols
        )
        manager.register(
            EmptyMessage::class.java,
            EmptyMessageHolder.Companion,
            mCols
        )
        manager.register(
            RetryUI::class.java,
            RetryUIHolder.Companion,
            mCols
        )
        manager.register(
            ProgressItem::class.java,
            ProgressItemHolder.Companion,
            mCols
        )
        manager.register(
            ButtonItem::class.java,
            ButtonItemHolder.Companion,
            mCols
        )
        manager.register(
            Underline::class.java,
            UnderlineHolder.Companion,
            mCols
        )
        manager.register(
            Header::class.java,
            HeaderHolder.Companion,
            mCols
        )
        manager.register(
            UserName::class.java,
            UserNameHolder.Companion,
            mCols
        )
        manager.register(
            Introduction::class.java,
            IntroductionHolder.Companion,
            mCols
        )
        manager.register(
            NameReservation::class.java,
            NameReservationButtonHolder.Companion,
            mCols
        )
        manager.register(
            PreferenceTags::class.java,
            PreferenceTagsHolder.Companion,
            mCols
        )
        // Only photos, follow users and articles are passed to includePadding for divider spacing;
        // with a 15-column grid, a photo span of 5 gives 3 per row and a follow-user span of 3
        // gives 5 per row.
        divider.includePadding(
            manager.register(
                Photo::class.java,
                ProfileDetailDesignHolder.Companion,
                if (windowIsVertical) 5 else 7
            ),
            manager.register(
                FollowUser::class.java,
                FollowUserHolder.Companion,
                if (windowIsVertical) 3 else 5
            ),
            manager.register(
                ArticleItem::class.java,
                ArticleHolder.Companion,
                mCols
            ),
        )
        manager.register(
            SalonHolderItem::class.java,
            SalonHolder.Companion,
            mCols
        )
        manager.register(
            MaskedUser::class.java,
            MaskedUserHolder.Companion,
            mCols
        )
        manager.register(
            ServicesPhotosAlbumRecordPhotoAlbumRecord::class.java,
            ProfileDesignAlbumHolder.Companion,
            mCols
        )
        manager.register(
            ServicesSalonsReviewSalonReviewRecord::class.java,
            ProfileDetailReviewHolder.Companion,
            mCols
        )
        manager.register(
            RecommendedUsers::class.java,
            RecommendedUsersHolder.Companion,
            mCols
        )
        manager.register(
            UserAwardItem::class.java,
            UserAwardItemHolder.Companion,
            mCols
        )
    }

    /**
     * Drops this user's cached recommended users before going up.
     */
    override fun homeUp(): Boolean {
        RecommendedUserDictionary.instance().remove(originModel.userId)
        return super.homeUp()
    }

    /**
     * model is registered before the first reload so it is attached when the load starts; the
     * empty-state action reruns the refresh path.
     */
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("プロフィール")
        initUnavailableView(binding.includeLayoutDisableAccess)
        setOnClickEmptyStateAction {
            onRefresh()
        }
        register(model)
        reload()
    }

    /**
     * Orientation drives the column counts and spans, so the list is loaded again after a
     * configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        reload()
    }

    /**
     * Paired with onBeforePause, so model observes the masked-id set only while the fragment is
     * resumed.
     */
    override fun onAfterResume() {
        super.onAfterResume()
        PelvofenSession.instance { it.designTimelineMaskedUserIds.registerObserver(model.designTimelineMaskedUserIdsObserver) }
    }

    override fun onBeforePause() {
        super.onBeforePause()
        PelvofenSession.instance { it.designTimelineMaskedUserIds.unregisterObserver(model.designTimelineMaskedUserIdsObserver) }
    }

    /**
     * Results other than RESULT_OK are ignored; any Action built from the result runs against the
     * home activity and then redraws the whole list.
     */
    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        Action.build(requestCode, resultCode, data)?.execute(homeActivity) { recyclerView.adapter?.notifyDataSetChanged() }

        when (requestCode) {
            // After an update to the viewer's own profile, the session's cached login user is
            // cleared before the forced reload, so fresh data is fetched.
            Const.REQUEST_UPDATE ->
                if (originModel.isMe)
                    PelvofenSession.instance { model ->
                        model.loginUser.clear()
                        reload(true)
                    }
            // A design-album result with data shows the new-album snackbar on the refresh layout
            // and refreshes; without data nothing happens.
            Const.REQUEST_DESIGN_ALBUM_UPDATE ->
                data?.let {
                    showSnackbarForNewDesignAlbum(
                        it,
                        refreshLayout,
                        safeActivity as AbstractActivity<*>
                    )
                    onRefresh()
                }
        }
    }

    /**
     * Off, so the base class does not run its own first load.
     */
    override val firstLoadingEnabled: Boolean
        get() = false

    /**
     * Grid column counts for landscape (35) and portrait (15).
     */
    override val horizontalCol: Int
        get() = 35

    override val verticalCol: Int
        get() = 15
}
