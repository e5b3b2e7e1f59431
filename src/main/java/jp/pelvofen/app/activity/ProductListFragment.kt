/*
 * Shows a paged list of products for a keyword, leaving out the ids the model lists as excluded,
 * and refreshes itself when a product is added or deleted elsewhere. To fetch each page, the
 * timeline calls the product list API with the current scrolling key, loads the returned items and
 * next key into itself, and hands itself to the callback. Errors go to the callback's failure
 * path. added() stores a pending id and refreshes; after a successful load,
 * onSuccessResultCallback finds that id in the timeline and toggles it in the model once.
 */
package jp.pelvofen.app.activity

import android.os.Bundle
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.Either
import jp.pelvofen.app.api.generated.PhotoRecipeListProducts
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback

class ProductListFragment : AbstractProductListFragment() {

    override val timeline: ProductTimeline by lazy {
        object : ProductTimeline() {
            /**
             * Each request sends the keyword, the model's excluded ids as a set, and the scrolling
             * key, or null when the key is empty.
             */
            override fun <Model : PagingListModel<ProductItem>> onPaging(callback: ResultCallback<Model>) {
                PhotoRecipeListProducts.api.call(
                    PhotoRecipeListProducts.Request(
                        keyword,
                        model.excludeProductIds.toSet(),
                        // an empty key means the first page
                        scrollingKey.takeIf { it.isNotEmpty() }
                    )
                ).success {
                    // Stores the next scrolling key for the following page and wraps each API item
                    // as Either.Type1 inside a ProductItem.
                    loadFrom(scrollingKey = it.data.scrollingKey, items = it.data.items.map { productItem ->
                        ProductItem(Either.Type1(productItem))
                    })
                    // The timeline itself is the paging model handed back, so the cast to the
                    // caller's Model type is unchecked.
                    @Suppress("UNCHECKED_CAST")
                    callback.notifySuccess(this as Model)
                }.error { error ->
                    callback.notifyFailure(error)
                }
            }
        }
    }

    /**
     * Zero means no product is waiting to be toggled.
     */
    private var addedProductId = 0

    override val emptyStateArguments get() = Bundle().apply {
        putString("empty_state_message", "登録した商品はありません")
        putInt("empty_state_icon", R.drawable.ic_shopping_basket)
    }

    override fun onSuccessResultCallback(response: Any) {
        if (addedProductId > 0) {
            post {
                timeline.firstOrNull { it.id == addedProductId }?.run {
                    // The id is cleared only once its item is found, so a refresh without that
                    // item leaves it pending for the next successful load.
                    addedProductId = 0
                    model.toggle(this)
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    fun added(productId: Int) {
        addedProductId = productId
        onRefresh()
    }

    fun deleted(productId: Int) {
        // The model drops the product before the refresh reloads the list.
        model.delete(productId)
        onRefresh()
    }
}
