/*
 * Loads the list of regions with their prefectures and holds it in one mutable list owned by the
 * shared instance. reload() answers at once when that list has entries. Otherwise it runs a lazily
 * built SingleRequest, whose reloadable calls the API, refills the list under the object's lock
 * and reports it. clear() empties the list so that the next reload() fetches again. Callers are
 * handed the internal list object itself rather than a copy made here, so a later clear() or
 * refill changes the list they hold.
 */
package jp.pelvofen.app.api.salon.search

import jp.pelvofen.app.api.generated.SalonSearchGetRegionsWithPref
import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaRegionWithPrefecturesRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.CancelDelegate
import jp.pelvofen.app.model.common.RequestCancelCallback
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.SingleRequest
import jp.pelvofen.app.util.SingleRequestReloadable

class RegionsWithPrefectures
    private constructor() : RequestCancelable {
        companion object {
            private var instance: RegionsWithPrefectures? =
                null

            @JvmStatic
            fun instance(): RegionsWithPrefectures {
                var current = instance
                if (current == null) {
                    current = RegionsWithPrefectures()
                    instance = current
                }
                return current
            }
        }

        private val cancelEntity: RequestCancelEntity =
            RequestCancelEntity()

        // リクエストで取得したリストがここに代入される
        private val list: MutableList<ServicesSalonsSearchAreaRegionWithPrefecturesRecord> =
            mutableListOf()

        // 地域・県リストのリクエストをするタスク（遅延処理を保証）
        private val task by lazy {
                // Built on first access, so nothing is created until reload() misses. The object
                // is passed both as the API call's cancel target and as the SingleRequest's
                // cancelable.
                SingleRequest(
                    reloadable =
                        object : SingleRequestReloadable<MutableList<ServicesSalonsSearchAreaRegionWithPrefecturesRecord>> {
                            override fun reload(callback: ResultCallback<MutableList<ServicesSalonsSearchAreaRegionWithPrefecturesRecord>>) {
                                SalonSearchGetRegionsWithPref.api.call(
                                    request = SalonSearchGetRegionsWithPref.Request(),
                                    cancelable = this@RegionsWithPrefectures
                                )
                                    .success {
                                        synchronized(this@RegionsWithPrefectures) {
                                            // Clearing before addAll replaces the contents instead
                                            // of appending, so a second fetch does not double the
                                            // entries. Because both steps share reload()'s lock,
                                            // its emptiness check cannot see a half-filled list.
                                            this@RegionsWithPrefectures.list.clear()
                                            this@RegionsWithPrefectures.list.addAll(
                                                it.data
                                            )
                                        }
                                        // Passes the same list object that reload() checks and
                                        // clear() empties.
                                        callback.notifySuccess(
                                            response = this@RegionsWithPrefectures.list
                                        )
                                    }.error {
                                        callback.notifyFailure(error = Intermediary.convert(it))
                                    }
                            }
                        },
                    cancelable = this
                )
            }

        fun clear() {
            // Takes the same lock as the refill and the check in reload(), so it cannot interleave
            // with either.
            synchronized(this) {
                this.list.clear()
            }
        }

        fun reload(
            callback: ResultCallback<MutableList<ServicesSalonsSearchAreaRegionWithPrefecturesRecord>>
        ) {
            synchronized(this) {
                // An empty list means not yet loaded or cleared. If the API returns no entries,
                // the list stays empty and every reload() repeats the request.
                if (this.list.isNotEmpty()) {
                    callback.notifySuccess(this.list)
                    return
                }
            }
            this.task
                .success {
                    // Reads the field directly rather than the value the task delivers, so the
                    // caller gets the shared list.
                    callback.notifySuccess(this@RegionsWithPrefectures.list)
                }
                .failure {
                    // notifyFailure is called here with no error argument.
                    callback.notifyFailure()
                }
                .execute()
        }

        override val isCancel: Boolean get() = this.cancelEntity.isCancel

        /*********
         For RequestCancelable
         *********/
        override fun onCancel() = this.cancelEntity.onCancel()

        override fun register(delegate: CancelDelegate) = this.cancelEntity.register(delegate)

        override fun register(
            delegate: CancelDelegate,
            callback: RequestCancelCallback
        ) = this.cancelEntity.register(delegate, callback)

        override fun registerRequestCancelCallback(callback: RequestCancelCallback) =
            this.cancelEntity.registerRequestCancelCallback(callback)

        override fun resetCancel() = this.cancelEntity.resetCancel()

        override fun unregister(delegate: CancelDelegate) = this.cancelEntity.unregister(delegate)

        override fun unregisterAll() = this.cancelEntity.unregisterAll()
    }
