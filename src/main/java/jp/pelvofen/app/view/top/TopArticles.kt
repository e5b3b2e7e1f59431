/*
 * A paging list model shared by the recipe and trend sections, holding a title, a message and
 * search conditions. A subclass supplies items, an ArticleTimeline that does the actual paging.
 * After each page arrives, only the timeline entries beyond this list's current size are copied
 * in. All cancellation calls forward to a private RequestCancelEntity, and the timeline is
 * registered with it only while a page request runs.
 */
package jp.pelvofen.app.view.top

import jp.pelvofen.app.model.artilcles.ArticleItem
import jp.pelvofen.app.model.artilcles.ArticleTimeline
import jp.pelvofen.app.model.artilcles.SearchArticlesConditions
import jp.pelvofen.app.model.common.CancelDelegate
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.RequestCancelCallback
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import org.json.JSONObject

// recipe/trend 共用
abstract class TopArticles(val title: String,
						   val message: String,
						   val conditions: SearchArticlesConditions
) : PagingListModel<ArticleItem>(), RequestCancelable {

	/**
	 * Every RequestCancelable member of this class forwards to this entity.
	 */
	private val cancelDelegate = RequestCancelEntity()

	abstract val items: ArticleTimeline

	override val pagingEnabled: Boolean
		get() = items.pagingEnabled

	/**
	 * Both lists must be cleared together. Paging copies items.drop(size), so if only one list
	 * were emptied, entries would be skipped or duplicated.
	 */
	override fun clear() {
		super.clear()
		items.clear()
	}

	override fun removeAt(i: Int): ArticleItem {
		return super.removeAt(i)
	}

	override fun <Model : PagingListModel<ArticleItem>> onPaging(callback: ResultCallback<Model>) {
		// Registering the timeline lets a cancel on this model reach the in-flight request. The
		// finish callback below unregisters it.
		register(items)
		items.paging(object : ResultCallback<Model>() {
			override fun success(response: Model) {

				synchronized(this@TopArticles) {
					// For example, if this list holds 20 entries and the timeline now holds 40,
					// drop(20) adds the 20 new ones. The lock keeps the size read and the addAll
					// together.
					this@TopArticles.addAll(items.drop(this@TopArticles.size))
					notifyUpdate()
				}

				@Suppress("UNCHECKED_CAST")
				callback.notifySuccess(this@TopArticles as Model)
			}

			override fun failure() {
				callback.notifyFailure()
			}

			override fun finish() {
				unregister(items)
			}
		})
	}

	/**
	 * Nothing is read from JSON, because content arrives only through items.
	 */
	override fun onLoadFrom(`object`: JSONObject) {

	}

	override fun register(delegate: CancelDelegate) {
		cancelDelegate.register(delegate)
	}

	override fun register(delegate: CancelDelegate, callback: RequestCancelCallback) {
		cancelDelegate.register(delegate, callback)
	}

	override fun registerRequestCancelCallback(callback: RequestCancelCallback) {
		cancelDelegate.registerRequestCancelCallback(callback)
	}

	override fun resetCancel() {
		cancelDelegate.resetCancel()
	}

	override fun unregister(delegate: CancelDelegate) {
		cancelDelegate.unregister(delegate)
	}

	override fun unregisterAll() {
		cancelDelegate.unregisterAll()
	}

	override val isCancel: Boolean
		get() = cancelDelegate.isCancel

	override fun onCancel() {
		cancelDelegate.onCancel()
	}
}
