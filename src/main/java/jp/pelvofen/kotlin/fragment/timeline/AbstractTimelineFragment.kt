/*
 * Shows a grid timeline of design photos from a cached DesignTimelineModel, wrapped in a
 * TimelineExpandedModel that can insert extra items between photos. The lazily built model
 * registers this fragment as its observer. onBeforeDestroyView unregisters it, and the next
 * onAfterCreateView registers it again. Loading always goes through paging(), which is called from
 * first load, from refresh and from the adapter's paging delegate. Resume and pause attach and
 * detach an observer of masked user IDs and release video players, while subclasses tune the empty
 * state, the timeline mode and the expanded-item hooks.
 */
package jp.pelvofen.kotlin.fragment.timeline

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.photo.DesignSearchTimelineModel
import jp.pelvofen.kotlin.model.photo.DesignTimelineKind
import jp.pelvofen.kotlin.model.photo.DesignTimelineModel
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.model.photo.TimelineExpandedModel
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.Action
import jp.pelvofen.kotlin.util.BundleParser
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.VideoPlayerManager
import jp.pelvofen.kotlin.util.cache.DesignTimelineCache
import jp.pelvofen.kotlin.view.NewDesignAlbum
import jp.pelvofen.kotlin.view.NewDesignAlbumDelegate
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.AnimationDisabledGridLayoutManager
import jp.pelvofen.kotlin.view.adapter.core.PagingGridRecyclerAdapterDelegate
import jp.pelvofen.kotlin.view.binder.AbstractDesignHolder
import jp.pelvofen.kotlin.view.binder.LargePhoto
import jp.pelvofen.kotlin.view.binder.LargePhotosHolder
import jp.pelvofen.kotlin.view.binder.PhotoTimelineHolder

/**
 * デザイン画像を表示するList
 *
 * * 共通設定
 * グリッド表示
 */
open class AbstractTimelineFragment<Model : DesignTimelineModel> : AbstractRefreshListFragment(),
	NewDesignAlbumDelegate {

	protected open val emptyIcon: Int = R.drawable.ic_nail
	protected open val emptyMessage: String = "\u30cd\u30a4\u30eb\u5199\u771f\u304c\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002"
	protected open val emptyAction: String = "\u518d\u8aad\u307f\u8fbc\u307f"
	/**
	 * The default of -1 keeps the bottom margin key out of emptyStateArguments, because only
	 * positive values are written.
	 */
	protected open val emptyBottomMargin: Int = -1
	protected open val isStandOut: Boolean = true
	protected open val anchorViewIdForSnackbar: Int? = null

	private val newDesignAlbum = NewDesignAlbum()

	/**
	 * The flag is true only between view destruction and the next view creation, so the observer
	 * is registered again exactly once; the first registration comes from the lazy model
	 * initializer.
	 */
	private var modelObserverUnregistered = false

	override val emptyStateArguments: Bundle
		get() = Bundle().apply {
			putInt("empty_state_icon", emptyIcon)
			putString("empty_state_message", emptyMessage)
			putString("empty_state_action", emptyAction)
			if (emptyBottomMargin > 0) {
				putInt("empty_state_bottom_margin", emptyBottomMargin)
			}
		}

	/**
	 * When the arguments hold a "scheme", search-result conditions are built from it and merged
	 * into safeArguments, so the arguments keep those conditions. That bundle becomes the cache
	 * key; otherwise the plain arguments are the key.
	 */
	val model: TimelineExpandedModel<Model> by lazy {
		// 検索結果タイムラインの場合
		val bundle = BundleParser(safeArguments).getString("scheme")?.let { scheme ->
			DesignSearchTimelineModel.bundle(
				DesignTimelineKind.SearchResult,
				PhotoSearchConditions.fromUri(scheme)
			).apply {
				safeArguments.putAll(this)
			}
		}
		object : TimelineExpandedModel<Model>(
			DesignTimelineCache.instance().get(bundle ?: safeArguments) as Model,
			fragmentName,
			handlerToAudible,
			isStandOut
		) {
			/**
			 * Paging and expansion both go to the cached origin model, which is cast to
			 * DesignTimelineModel; the hooks surround the base expansion so subclasses can add
			 * items before or after it.
			 */
			override fun onPaging() {
				(originModel as DesignTimelineModel).paging(resultCallback)
			}

			override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: Photo) {
				onBeforeAddExpandedItem(adder, position, originItem)
				super.addExpandedItems(adder, position, originItem)
				onAfterAddExpandedItem(adder, position, originItem)
			}
		}.also {
			it.registerObserver(this)
		}
	}

	open val timelineMode: AbstractDesignHolder.PhotoTimelineMode
		get() = AbstractDesignHolder.PhotoTimelineMode.ImageOnly

	override fun onAfterCreate(savedInstanceState: Bundle?) {
		super.onAfterCreate(savedInstanceState)
		timelineColumn = prefs.designTimelineColumn
	}

	override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
		super.onAfterCreateView(itemView, savedInstanceState)
		// This is skipped on the first view creation, where the lazy model has already registered
		// this fragment, which prevents a double registration.
		if (modelObserverUnregistered) {
			model.registerObserver(this)
			modelObserverUnregistered = false
		}
		setOnClickEmptyStateAction { onClickEmptyAction() }
	}

	protected open fun onClickEmptyAction() {
		onRefresh()
	}

	override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onAfterActivityResult(requestCode, resultCode, data)

		// Both the action and the snackbar need the result intent, so a null intent ends the
		// handling here.
		if (data == null) {
			return
		}

		Action.build(requestCode, resultCode, data)?.let { action ->
			action.execute(homeActivity) {
				// The whole adapter is redrawn once the built action has executed.
				recyclerView.adapter?.notifyDataSetChanged()
			}
		}

		// デザイン用アルバム作成 [Snackbar表示]
		if (requestCode == Const.REQUEST_DESIGN_ALBUM_UPDATE
			&& resultCode == Activity.RESULT_OK) {
			showSnackbarForNewDesignAlbum(
				data,
				refreshLayout,
				safeActivity,
				anchorViewIdForSnackbar
			)
		}
	}

	override fun onAfterResume() {
		super.onAfterResume()

		// This is paired with the unregister in onBeforePause, so masked-user changes are observed
		// only while the fragment is resumed.
		PelvofenSession.instance {
			it.designTimelineMaskedUserIds.registerObserver(designTimelineMaskedUserIdsObserver)
		}
	}

	override fun onBeforePause() {
		super.onBeforePause()

		// Video players tied to this fragment's name are released on pause.
		VideoPlayerManager.instance().release(fragmentName)

		PelvofenSession.instance {
			it.designTimelineMaskedUserIds.unregisterObserver(designTimelineMaskedUserIdsObserver)
		}
	}

	override fun onBeforeDestroyView() {
		super.onBeforeDestroyView()

		model.unregisterObserver(this)
		modelObserverUnregistered = true
	}

	open fun onBeforeAddExpandedItem(adder: ExpandedItemAdder<Any>, position: Int, originItem: Photo) {
	}

	open fun onAfterAddExpandedItem(adder: ExpandedItemAdder<Any>, position: Int, originItem: Photo) {
	}

	private val designTimelineMaskedUserIdsObserver: AbstractObserver by lazy {
		AbstractObserver(this) {
			// The grid is redrawn only when the origin model's filter is on; post defers the
			// redraw to the view's queue.
			if ((model.originModel as DesignTimelineModel).filterEnabled) {
				post {
					recyclerView.adapter?.notifyDataSetChanged()
				}
			}
		}
	}

	override val layoutResourceId: Int
		get() = R.layout.list_refresh2

	/**
	 * The value is read from preferences in onAfterCreate; portrait uses it and landscape adds
	 * one, so 3 gives 3 and 4 columns.
	 */
	var timelineColumn: Int = 0
		private set

	override val verticalCol: Int
		get() = timelineColumn

	override val horizontalCol: Int
		get() = timelineColumn + 1

	override val listRestoreEnabled: Boolean
		get() = false

	override fun getLayoutManager(): RecyclerView.LayoutManager {
		return AnimationDisabledGridLayoutManager(safeContext, mCols).apply {
			// Span sizes depend on the model's items, so holders registered with a span, such as
			// LargePhoto with mCols, can fill the row.
			setSpanSizeLookup(model, holderGenerator)
		}
	}

	override fun createAdapter(): AbstractRecyclerAdapter {
		return object : AbstractRecyclerAdapter(holderGenerator, model), PagingGridRecyclerAdapterDelegate {
			override var adapterPagingEnabled: Boolean = false
			/**
			 * Adapter paging can fire only while the origin model reports that more pages exist.
			 */
			override val modelPagingEnabled: Boolean
				get() = (model.originModel as DesignTimelineModel).pagingEnabled
			override val threshold: Int = 20
			override val space: Int = px(dividerSize)
			override val spanCount: Int = mCols

			override fun onPagingAdapter() {
				paging()
			}

			override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder, holderHeight: Int) {
				(holder.holder as? AbstractDesignHolder)?.init(timelineMode, holderHeight)
			}

			override fun notifyAdapterUpdate() {
				super<PagingGridRecyclerAdapterDelegate>.notifyAdapterUpdate()

				// 選択されたポジションまでスクロールさせる
				model.positionFromPhotoId.takeIf { it >= 0 }?.let { position ->
					post {
						recyclerView.scrollToPosition(position)
						(model.originModel as DesignTimelineModel).resetRestorePosition()
					}
				}
			}
		}
	}

	protected open fun paging() {
		(model.originModel as DesignTimelineModel).paging(resultCallback)
	}

	override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
		// デザイン画像表示
		divider.includePadding(manager.register(Photo::class.java, PhotoTimelineHolder))

		// 大きい画像
		manager.register(LargePhoto::class.java, LargePhotosHolder, mCols)
	}

	override fun onPageSelected() {
		super.onPageSelected()

		// A page selection starts the first load only while firstLoadingEnabled is false.
		if (!firstLoadingEnabled) {
			// 初回遷移の場合はロード開始
			firstLoading()
		}
	}

	/**
	 * The expanded model is cleared and the videos are released before paging starts again from an
	 * empty list.
	 */
	override fun refreshList() {
		model.clear()

		VideoPlayerManager.instance().release(fragmentName)

		paging()
	}

	override fun firstLoading() {
		// すでに読み込み済みの場合はリクエストしない
		if (recyclerView.adapter?.itemCount ?: 0 > 0) {
			return
		}

		// キャッシュがある場合
		if (!(model.originModel as DesignTimelineModel).isEmpty) {
			model.resetStartIndex()
			// 一旦クリアして再読み込み
			model.clear()
			(model.originModel as DesignTimelineModel).notifyUpdate()
		}
		else {
			super.firstLoading()
			paging()
		}
	}

	/**
	 * The snackbar work is delegated to the NewDesignAlbum instance held in the newDesignAlbum
	 * field.
	 */
	override fun showSnackbarForNewDesignAlbum(intent: Intent, targetView: View, activity: AbstractActivity, anchorViewId: Int?) =
		newDesignAlbum.showSnackbarForNewDesignAlbum(intent, targetView, activity, anchorViewId)

}
