/*
 * Wraps a paging list model so that a reload fetches the next page and a reset clears the list.
 * The model starts as `Still` only when it is empty and not known to be empty; otherwise it counts
 * as loaded.
 */
package jp.pelvofen.app.model.common

open class ReloadOnlyOnceForListModel<T : PagingListModel<*>>(model: T, reloadable: Reloadable = ReloadEntity { model.paging(ResultCallbackPretend(it)) }, cancelable: RequestCancelable? = model as? RequestCancelable, resettable: () -> Unit = { model.clear() }, initialState: ReloadState = if (model.isEmpty() && !model.emptyData) ReloadState.Still else ReloadState.Success) : ReloadOnlyOnceForModel<T>(model, cancelable, reloadable, resettable, initialState)
