/*
 * Loads a trending product ranking through two chained API calls. The first fetches the ranking
 * date, which is stored formatted. The second fetches products for categoryId, which become EcItem
 * entries. Paging is off, so onPaging works as a single load, and a failure in either call goes to
 * notifyFailure.
 */
package jp.pelvofen.app.view.ranking

import jp.pelvofen.app.api.generated.RankingEcProduct
import jp.pelvofen.app.api.generated.RankingEcProductDate
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.artilcles.EcCheckLikes
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.view.ec.EcItem

import kotlin.coroutines.resume

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class TrendEcItems : PagingListModel<EcItem>(), RequestCancelable by RequestCancelEntity() {

    override val pagingEnabled: Boolean = false
    /**
     * This stays empty until the date request succeeds, and then holds the "yyyy/MM/dd(E)" form of
     * the parsed ISO date.
     */
    var date: String = ""
        private set

    var categoryId: Int? = null

    @Suppress("UNCHECKED_CAST")
    override fun <Model : PagingListModel<EcItem>> onPaging(callback: ResultCallback<Model>) {
        val items = this

        RankingEcProductDate.api.call(RankingEcProductDate.Request())
            .success {
                date = Dates.format("yyyy/MM/dd(E)", Dates.parseIsoDate(it.data))
                // Only this call passes the model as cancelable, so the delegated
                // RequestCancelEntity can cancel the product request but not the date request.
                RankingEcProduct.api
                    .call(RankingEcProduct.Request(categoryId, true, 10), cancelable = items)
                    .success {
                        synchronized(items) {
                            addAll(it.data.items.map {
                                EcItem(it) { ecItem, cont ->
                                    MainScope().launch {
                                        cont.resume(
                                            EcCheckLikes.instance().isLiked(ecItem.id)
                                                .await()[ecItem.id]
                                                ?.liked == true
                                        )
                                    }
                                }
                            })
                            // Listeners are notified while the lock is still held, and the success
                            // callback runs only after the items have been added.
                            notifyUpdate()
                        }
                        callback.notifySuccess(items as Model)
                    }
                    .error { callback.notifyFailure(it) }
            }
            .error { callback.notifyFailure(it) }
    }
}
