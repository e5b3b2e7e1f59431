/*
 * Holds a fixed list of recipe ingredients, each wrapped in Wrap, as a timeline model with paging
 * turned off. Every paging request returns this same instance to the callback.
 */
package jp.pelvofen.app.view.photo.detail

import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecordRecipeIngredient
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.common.Wrap

class ProductList(origin: List<ServicesPhotosRecordPhotoRecordRecipeIngredient>) : TimelineModel<Wrap<ServicesPhotosRecordPhotoRecordRecipeIngredient>>(){

    override val pagingEnabled: Boolean = false

    init {
        addAll(origin.map { Wrap(it) })
    }

    // The whole list is known up front, so paging just reports this list back
    @Suppress("UNCHECKED_CAST")
    override fun <Model : PagingListModel<Wrap<ServicesPhotosRecordPhotoRecordRecipeIngredient>>> onPaging(callback: ResultCallback<Model>) {
        callback.notifySuccess(this as Model)
    }

    /**
     * Uses ecProductId when it is present; otherwise it falls back to the wrapper's hashCode, so
     * ingredients without a store product still get an id.
     */
    override fun getElementId(element: Wrap<ServicesPhotosRecordPhotoRecordRecipeIngredient>): Number
        = element.value.ecProductId ?: element.hashCode()
}
