/*
 * Supplies the store product list with a timeline that pages through PhotoRecipeListEcProducts
 * results. Each request carries the current keyword, the model's excluded product IDs and the
 * scrolling key. Each returned item is wrapped as a ProductItem and passed to loadFrom together
 * with the next key.
 */
package jp.pelvofen.app.activity

import jp.pelvofen.app.api.generated.PhotoRecipeListEcProducts
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.api.generated.Either

class PelvofenStoreProductListFragment : AbstractProductListFragment() {

    override val timeline: ProductTimeline by lazy {
        object : ProductTimeline() {
            override fun <Model : PagingListModel<ProductItem>> onPaging(callback: ResultCallback<Model>) {
                // An empty scrollingKey is sent as null rather than as an empty string.
                PhotoRecipeListEcProducts.api.call(
                    PhotoRecipeListEcProducts.Request(
                        keyword = keyword,
                        excludedIds = model.excludeProductIds.toSet(),
                        scrollingKey = scrollingKey.takeIf { it.isNotEmpty() }
                    )
                )
                    .success { response ->
                        loadFrom(
                            scrollingKey = response.data.scrollingKey,
                            items = response.data.items.map {
                                ProductItem(
                                    Either.Type2(it)
                                )
                            }
                        )
                        // Hands this timeline, now holding the loaded page, back to the caller
                        // cast to the requested model type.
                        callback.notifySuccess(this as Model)
                    }
                    .error { callback.notifyFailure(it) }
            }
        }
    }

}
