/*
 * Shows the photos of a design timeline as a horizontal, snapping list of full-width pages, opened
 * at a target photo, with a toolbar menu to share, add to an album, report, edit, delete, or hide
 * or show a user's posts. The timeline is looked up lazily from the arguments through
 * DesignTimelineDictionary. After TaxRate reloads, the snap helper is attached and holderGenerator
 * is assigned, which builds the layout manager, paging adapter and divider. Then the list either
 * pages in data or scrolls to the target. The first visible position drives currentPhoto,
 * page-view logging and menu visibility. Resume registers the screen-on flag and the screenshot
 * and masked-user observers, and pause undoes them and saves the inner scroll state.
 */
package jp.pelvofen.app.fragment.design

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import jp.pelvofen.R
import jp.pelvofen.app.activity.DesignUploadActivity
import jp.pelvofen.app.api.generated.PhotoDelete
import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.fragment.dialog.ShareDialog
import jp.pelvofen.app.model.album.AutoAddToAlbumModel
import jp.pelvofen.app.model.album.DesignAlbumAddedEvent
import jp.pelvofen.app.model.album.timeline.DesignAlbumDictionary
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.photo.timeline.DesignTimeline
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.photo.timeline.SingleItemTimeline
import jp.pelvofen.app.model.photo.timeline.UserPostedTimeline
import jp.pelvofen.app.model.salon.TaxRate
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.AnyTraceableEntity
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.BundleParser
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.DesignDetailLogger
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.LateInit
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.PVManager
import jp.pelvofen.app.util.SnapHelper
import jp.pelvofen.app.util.VideoPlayerManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.cache.DesignAlbumIdsByPhotos
import jp.pelvofen.app.util.cache.PhotoCache
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.openExternallyWithToken
import jp.pelvofen.app.util.safeAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AnimationDisabledLinearLayoutManager
import jp.pelvofen.app.view.common.GridItemDecoration
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.app.view.common.NBUnavailableViewDelegate
import jp.pelvofen.app.view.common.NBUnavailableViewEntity
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.photo.PhotoAlbumCreateDelegate
import jp.pelvofen.app.view.photo.detail.DesignDetailHolder
import jp.pelvofen.databinding.FragmentDesignDetailBinding

/**
 * Each fragment instance gets its own NBUnavailableViewEntity as the target of the
 * NBUnavailableViewDelegate calls.
 */
class DesignDetailFragment<Parent : Fragment> : HomeChildFragment<FragmentDesignDetailBinding, Parent>(),
    NBUnavailableViewDelegate by NBUnavailableViewEntity() {

    companion object {
        private const val EXTRA_TIMELINE_BUNDLE = "timeline_args"
        private const val EXTRA_TARGET_PHOTO_ID = "target_photo_id"
        /**
         * Only designDetailArguments writes this key, while the fragment itself reads its photo
         * from EXTRA_TARGET_PHOTO_ID.
         */
        private const val EXTRA_PHOTO_ID = "photo_id"
        /**
         * The key names below are read back from the arguments in onAfterCreateView and written to
         * the saved state in onSaveFragmentState.
         */
        private const val EXTRA_CURRENT_HOLDER_POSITION = "current_holder_first_visible_position"
        private const val EXTRA_CURRENT_HOLDER_OFFSET = "current_holder_offset"

        @JvmStatic
        fun tag(photoId: Int) = "DesignDetailFragment.${System.currentTimeMillis()}.$photoId"

        @JvmStatic
        fun arguments(timelineBundle: Bundle, photoId: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(EXTRA_TARGET_PHOTO_ID, photoId)
            bundle.putBundle(EXTRA_TIMELINE_BUNDLE, timelineBundle)
            return bundle
        }
    }

    override fun generateViewBinding(inflater: LayoutInflater): FragmentDesignDetailBinding {
        // Inflates with no parent, and the loading holder wraps the included loading layout.
        return FragmentDesignDetailBinding.inflate(inflater, null, false).apply {
            loadingHolder = NBLoadingHolder(includeLayoutLoading)
        }
    }

    /**
     * Read once on first access, so later changes to the arguments do not move the target.
     */
    val photoId: Int by lazy { BundleParser(safeArguments).getExInt(EXTRA_TARGET_PHOTO_ID) }

    private val currentPosition: Int
        get() {
            // Falls back to 0 until holderGenerator installs a linear layout manager.
            // findFirstVisibleItemPosition can also return -1 when nothing is laid out.
            binding.mainList.layoutManager.let { if (it is LinearLayoutManager) return it.findFirstVisibleItemPosition() }
            return 0
        }

    val currentPhoto: Photo?
        get() = timelineModel.getOrNull(currentPosition)

    /**
     * Records a page view for the shown photo, and does nothing when there is none.
     */
    private fun logger() = currentPhoto?.value?.let { PVManager.instance().put(PV("id.design.detail?id=${it.id}")) }

    private fun moveTargetPosition() {
        // Scrolls to the first photo whose id matches photoId. For timeline ids [5, 9, 12] and
        // photoId 9, that is position 1. When no id matches, nothing scrolls and no listener is
        // added.
        timelineModel.firstOrNull { it.value.id == photoId }?.let { photo ->
            val position = timelineModel.indexOf(photo)
            snapHelper.scrollToPosition(position)
            // Waits for layout so that currentPosition reflects the scroll before logging and
            // updating the menu.
            ViewUtil.addOnGlobalLayoutListener(binding.mainList, this) {
                logger()
                updateMenu()
            }
        }
        // Album ids are fetched for the whole timeline even when the target was not found.
        DesignAlbumIdsByPhotos.instance().fetch(timelineModel)
    }

    // Setting a new generator rebuilds the horizontal list, its paging adapter and the divider
    private var holderGenerator: RecyclerItemHolderGenerator<Fragment> by object : LateInit<RecyclerItemHolderGenerator<Fragment>>() {
        // super.set stores the generator first, then each assignment replaces the layout manager
        // and adapter. It also adds another divider, so callers must remove the previous one
        // first.
        override fun set(value: RecyclerItemHolderGenerator<Fragment>) {
            super.set(value)
            value.register(Photo::class.java, DesignDetailHolder)
            binding.mainList.apply {
                layoutManager = AnimationDisabledLinearLayoutManager(safeContext, LinearLayoutManager.HORIZONTAL, false)
                adapter = object : AbstractRecyclerAdapter(value, timelineModel), PagingRecyclerAdapterDelegate {
                    // Starts as true and is immediately overwritten in init with the model's
                    // current paging flag.
                    override var adapterPagingEnabled = true
                    override val threshold: Int = 3
                    override val modelPagingEnabled: Boolean
                        get() = timelineModel.pagingEnabled

                    init {
                        adapterPagingEnabled = timelineModel.pagingEnabled
                    }

                    override fun onPagingAdapter() {
                        // Requests the next page with a plain ResultCallback, and the result is
                        // not inspected here.
                        timelineModel.paging(ResultCallback())
                    }

                    override fun notifyAdapterUpdate() {
                        // An explicit super<PagingRecyclerAdapterDelegate> selects the delegate's
                        // implementation, since both supertypes declare these members.
                        super<PagingRecyclerAdapterDelegate>.notifyAdapterUpdate()
                    }

                    override fun onBindViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, position: Int, type: Int) {
                        super<PagingRecyclerAdapterDelegate>.onBindViewHolder(holder, position, type)
                    }

                    override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
                        super<PagingRecyclerAdapterDelegate>.onCreateViewHolder(holder)
                        (holder.holder as DesignDetailHolder).apply {
                            // Sizes every page to windowWidth, so one photo fills the horizontal
                            // list.
                            itemView.layoutParams.width = windowWidth
                        }
                    }
                }
            }
            // One column with a 1px gap, resolving the adapter lazily through safeAdapter.
            divider = GridItemDecoration(1, px(1)) { binding.mainList.safeAdapter() }
        }
    }

    private var divider: GridItemDecoration by object : LateInit<GridItemDecoration>() {
        override fun set(value: GridItemDecoration) {
            super.set(value)
            // Adds the decoration on every assignment, and nothing removes an earlier one
            // automatically.
            binding.mainList.addItemDecoration(value)
        }
    }

    private val snapHelper = object : SnapHelper() {
        // When the snap helper reports a page attached, the page view, menu and swipe log all
        // follow the newly shown photo.
        override fun onAttachedWindow(position: Int) {
            logger()
            updateMenu()
            currentPhoto?.value?.let { DesignDetailLogger.instance().swipe(it.id) }
        }

        override fun onDetachedWindow(position: Int) {
        }
    }

    val timelineModel: DesignTimeline by lazy {
        // A deep link (the pelvofen_scheme key) shows just this photo. Otherwise the caller's
        // timeline bundle is required, and its absence throws.
        DesignTimelineDictionary.instance().get(if (safeArguments.containsKey("pelvofen_scheme")) {
            SingleItemTimeline.bundle(photoId)
        } else {
            // Throws AssertionError when a non-deep-link caller omitted the timeline bundle.
            safeArguments.getBundle(EXTRA_TIMELINE_BUNDLE) ?: throw AssertionError("timeline_args is null")
        })
    }

    private val designTimelineMaskedUserIdsObserver: AbstractObserver by lazy {
        // A change to the masked-user set re-notifies only the photo currently shown.
        AbstractObserver(this) {
            currentPhoto?.notifyUpdate()
        }
    }

    /**
     * Registered as a screenshot observer only between onAfterResume and onAfterPause.
     */
    val autoAddToAlbumModel: AutoAddToAlbumModel by lazy { AutoAddToAlbumModel { this } }

    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(
            safeContext,
            object : GestureDetector.SimpleOnGestureListener() {
                // A double tap on the title scrolls the current page's inner list to the top.
                // Returning true consumes the gesture.
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    findFirstVisibleItem()?.binding?.mainList?.let {
                        it.smoothScrollToPosition(0)
                    }
                    return true
                }
            }
        )
    }

    private fun toggleTimelineFilter(photo: Photo, masked: Boolean) = PelvofenSession.instance {
        // masked true hides the photo owner's posts from the timeline and false shows them again.
        // The photo is re-notified only on success so that its holder re-renders.
        it.designTimelineMaskedUserIds.toggle(photo.value.user.id, masked, this, object : ResultCallback<Int>(this) {
            override fun success(response: Int) {
                photo.notifyUpdate()
            }
        })
    }

    private fun updateMenu() {
        // Does nothing when there is no current photo or the toolbar has no menu yet.
        currentPhoto?.value?.let { photo ->
            toolbar.menu?.let { menu ->
                PelvofenSession.instance {
                    val masked = it.designTimelineMaskedUserIds.contains(photo.user.id)
                    val mine = photo.user.id == prefs.loggedUserId
                    // For your own photo, only edit and delete are shown. For another user's
                    // photo, report is shown plus exactly one of hide or show, e.g. an
                    // already-masked user gets the show item. A missing item is skipped by
                    // findItem's null.
                    menu.findItem(R.id.action_tl_invisible)?.isVisible = !mine && !masked
                    menu.findItem(R.id.action_tl_visible)?.isVisible = !mine && masked
                    menu.findItem(R.id.action_edit)?.isVisible = mine
                    menu.findItem(R.id.action_delete)?.isVisible = mine
                    menu.findItem(R.id.action_report)?.isVisible = !mine
                }
            }
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        FirebaseManager.Event.DesignDetail.send(photoId)
        initUnavailableView(binding.includeLayoutDisableAccess)
        register(timelineModel)
        // Title touches go through the gesture detector, so only its double tap is handled.
        binding.btnTitle.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
        // Restores the inner scroll state of the current page, defaulting to 0 when absent.
        currentHolderFirstVisiblePosition = safeArguments.getInt(EXTRA_CURRENT_HOLDER_POSITION)
        currentHolderOffset = safeArguments.getInt(EXTRA_CURRENT_HOLDER_OFFSET)
        // The list is built only after the tax rate reload finishes.
        launch({ TaxRate.instance().reload() }, this) {
            snapHelper.attachToRecyclerView(binding.mainList)
            holderGenerator = RecyclerItemHolderGenerator(layoutInflater) { this@DesignDetailFragment }

            // When the timeline cannot page and has no photos, nothing can ever be shown. post
            // defers the navigation until after the current work.
            if (!timelineModel.pagingEnabled && timelineModel.isEmpty()) {
                // 写真が閲覧できる状態ではない
                post {
                    onClickNavigation()
                }
                return@launch
            }

            if (timelineModel.isEmpty()) {
                // An empty but pageable timeline loads its first page, then scrolls to the target,
                // or shows the unavailable view if that page is empty.
                timelineModel.paging(object : ResultCallback<DesignTimeline>(this) {
                    override fun success(response: DesignTimeline) {
                        if (response.isNotEmpty()) {
                            moveTargetPosition()
                        } else {
                            hideContent("写真が見つかりませんでした", R.drawable.ic_nail)
                        }
                    }
                })
            } else {
                moveTargetPosition()
            }
        }
    }

    override fun initToolbar(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.photodetail_menu)
    }

    override val toolbar: Toolbar
        get() = binding.toolBar

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        if (data == null) return
        // Action.build may return null. When an action runs, the whole list is rebound afterwards.
        Action.build(requestCode, resultCode, data)?.execute(homeActivity) {
            binding.mainList.adapter?.notifyDataSetChanged()
        }
        when (requestCode) {
            Const.REQUEST_DESIGN_UPLOAD -> {
                // After an upload or edit returns, only the visible holder is refreshed. It
                // returns early if that holder or the current photo is missing.
                val holder = (binding.mainList.findViewHolderForAdapterPosition(currentPosition) as?
                        AbstractRecyclerItemHolder<*, *>)?.holder as? DesignDetailHolder ?: return
                currentPhoto?.run { holder.refresh(this) } ?: return
            }
            Const.REQUEST_DESIGN_ALBUM_UPDATE -> {
                // Uses the returned album id and title, defaulting to 0 and "" when an extra is
                // absent, along with the shown photo's id, or 0 if there is none.
                DesignAlbumDictionary.instance().sendAddedEvent(
                    data.getIntExtra("album_id", 0),
                    data.getStringExtra("title") ?: "",
                    this.currentPhoto?.value?.id ?: 0, true, DesignAlbumAddedEvent.SnackbarAction.ShowNewAlbumDetail,
                )
            }
        }
    }

    override fun onSaveFragmentState(outState: Bundle) {
        super.onSaveFragmentState(outState)
        // Stores the photo being viewed under the same key that photoId is read from, so the saved
        // state points at it rather than at the original target.
        currentPhoto?.value?.let { outState.putInt(EXTRA_TARGET_PHOTO_ID, it.id) }
        outState.putInt(EXTRA_CURRENT_HOLDER_POSITION, currentHolderFirstVisiblePosition)
        outState.putInt(EXTRA_CURRENT_HOLDER_OFFSET, currentHolderOffset)
    }

    override fun onAfterResume() {
        super.onAfterResume()
        // The screen stays on only while resumed, and onAfterPause clears the flag.
        homeActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        homeActivity.screenShotObserver.registerObserver(autoAddToAlbumModel)
        // Puts the timeline back into the dictionary if it was dropped while away, then rebinds
        // every page.
        if (DesignTimelineDictionary.instance().get(timelineModel.id) == null) {
            DesignTimelineDictionary.instance().put(timelineModel)
            binding.mainList.adapter?.notifyDataSetChanged()
        }
        PelvofenSession.instance { it.designTimelineMaskedUserIds.registerObserver(designTimelineMaskedUserIdsObserver) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The position is captured first, because reassigning holderGenerator installs a fresh
        // layout manager that starts at 0.
        val position = currentPosition
        binding.mainList.apply {
            // Removing the old divider prevents the divider setter from stacking a second
            // decoration.
            removeItemDecoration(divider)
            holderGenerator = RecyclerItemHolderGenerator(layoutInflater) { this@DesignDetailFragment }
            snapHelper.scrollToPosition(position)
        }
    }

    override fun onPageSelected() {
        super.onPageSelected()
        logger()
    }

    override fun onBeforePause() {
        // Saves the inner list's first visible position and its top offset. A child top of 40 with
        // top padding of 16 gives an offset of 24, and no child gives 0.
        findFirstVisibleItem()?.let {
            it.binding.mainList.let { list ->
                currentHolderFirstVisiblePosition = (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                currentHolderOffset = list.getChildAt(0)?.let { child -> child.top - list.paddingTop } ?: 0
            }
            // The page holder also writes its own state into the arguments.
            it.onSave(safeArguments)
        }
        PelvofenSession.instance { it.designTimelineMaskedUserIds.unregisterObserver(designTimelineMaskedUserIdsObserver) }
        // Releases the video players registered under this fragment's name before pausing.
        VideoPlayerManager.instance().release(this@DesignDetailFragment.fragmentName)
        super.onBeforePause()
    }

    override fun onAfterPause() {
        super.onAfterPause()
        homeActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        homeActivity.screenShotObserver.unregisterObserver(autoAddToAlbumModel)
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Detaching the adapter and shutting down the snap helper happen with the view, not the
        // fragment.
        binding.mainList.adapter = null
        snapHelper.onDestroy()
    }

    /**
     * The inner scroll state of the visible page, written in onBeforePause and saved in
     * onSaveFragmentState.
     */
    var currentHolderFirstVisiblePosition = 0
    var currentHolderOffset = 0

    /**
     * Builds arguments that reuse this fragment's own timeline bundle with a different photo id.
     */
    fun designDetailArguments(photoId: Int): Bundle {
        val bundle = Bundle()
        bundle.putInt(EXTRA_PHOTO_ID, photoId)
        bundle.putBundle(EXTRA_TIMELINE_BUNDLE, safeArguments.getBundle(EXTRA_TIMELINE_BUNDLE))
        return bundle
    }

    fun findFirstVisibleItem(): DesignDetailHolder? {
        (binding.mainList.layoutManager as? AnimationDisabledLinearLayoutManager)?.let {
            val position = it.findFirstVisibleItemPosition()
            return ((binding.mainList.findViewHolderForAdapterPosition(position) as?
                    AbstractRecyclerItemHolder<*, *>)?.holder as? DesignDetailHolder)
        }
        return null
    }

    fun moveToShare(model: ServicesPhotosRecordPhotoRecord) {
        // Logs the share event with the photo id, then opens the share dialog for the path
        // "design/<id>".
        FirebaseManager.Event.Share.send(mutableMapOf(
            "content_type" to "design_detail_menu",
            "item_id" to model.id.toString(),
        ))
        ShareDialog.show("design/${model.id}", ShareDialog.ContentsType.Design, homeActivity)
            .also { dialog ->
                dialog.setProgressDelegate(this)
                dialog.setContentsTraceable(AnyTraceableEntity { model })
            }
    }

    override fun onClickMenu(item: MenuItem): Boolean {
        // Without a current photo, the menu click goes straight to the base handler.
        val photo = currentPhoto ?: return super.onClickMenu(item)
        if (item.itemId == R.id.action_shear) {
            moveToShare(photo.value)
        } else if (item.itemId == R.id.action_add_album) {
            // When requestLogin returns true, the action is skipped and the base handler's result
            // is returned.
            if (AppUtils.requestLogin(this)) {
                return super.onClickMenu(item)
            }
            PhotoAlbumCreateDelegate(this).showDialog(photo.value.id)
        } else if (item.itemId == R.id.action_report) {
            if (AppUtils.requestLogin(this)) {
                return super.onClickMenu(item)
            }
            // The report page is opened externally at serverUrl + "design/<id>/allegation".
            homeActivity.openExternallyWithToken("${prefs.serverUrl}design/${photo.value.id}/allegation")
        } else if (item.itemId == R.id.action_delete) {
            ConfirmationDialog.show(title = "写真の削除",
                message = "本当に削除しますか？",
                negativeText = "キャンセル",
                positiveText = "削除する",
                parent = this
            ).setPositiveCallback {
                // Only after the delete succeeds are the photo's cache entry, the login user data
                // and the user's posted timeline dropped, and then the screen is left.
                PhotoDelete.api.call(PhotoDelete.Request(id = photo.value.id)).success {
                    PhotoCache.instance().removeDictionary(photo.value.id)
                    PelvofenSession.instance {
                        it.loginUser.clear()
                        DesignTimelineDictionary.instance().remove(UserPostedTimeline.id(listOf(prefs.loggedUserId)))
                        onClickNavigation()
                    }
                }.setHeartbeatSensible(this)
            }
        } else if (item.itemId == R.id.action_edit) {
            DesignUploadActivity.startActivity(safeActivity, photo.value.id)
        } else if (item.itemId == R.id.action_tl_invisible) {
            toggleTimelineFilter(photo, true)
        } else if (item.itemId == R.id.action_tl_visible) {
            toggleTimelineFilter(photo, false)

        }
        // Every branch still falls through to the base handler.
        return super.onClickMenu(item)
    }

    /**
     * Stores the shown photo as the timeline's restore point and detaches the adapter from the
     * timeline before leaving, then releases the video players.
     */
    override fun homeUp(): Boolean {
        (currentPhoto?.value?.id)?.let { timelineModel.putRestoreState(it) }
        (binding.mainList.adapter as? AbstractRecyclerAdapter)?.let { timelineModel.unregisterObserver(it) }
        VideoPlayerManager.instance().release(this@DesignDetailFragment.fragmentName)
        return super.homeUp()
    }
}
