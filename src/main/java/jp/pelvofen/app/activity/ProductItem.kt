/*
 * Wraps one product that is either a type1 recipe-photo product or a type2 commerce product, and
 * reads each display field from whichever side is set, preferring type1. id and getName throw
 * AssertionError when neither side supplies a value.
 */
package jp.pelvofen.app.activity

import jp.pelvofen.app.api.generated.Either
import jp.pelvofen.app.api.generated.ServicesCommerceProductEcProductRecord
import jp.pelvofen.app.api.generated.ServicesPhotosRecipePhotoRecipeProductRecord
import jp.pelvofen.app.model.common.Record

class ProductItem(val value: Either<ServicesPhotosRecipePhotoRecipeProductRecord, ServicesCommerceProductEcProductRecord>) : Record() {

    val id get() = value.type1?.id ?: value.type2?.id ?: throw AssertionError("illegal operation.")

    /**
     * If type1 exists but has no image, the type2 mainImage is used instead.
     */
    fun getImage() = if (value.type1 != null) value.type1!!.image ?: value.type2?.mainImage else value.type2?.mainImage

    fun getCategoryName() = value.type2?.category?.name

    fun getBrandName() = value.type1?.brand?.name ?: value.type2?.brand?.name

    fun getName() = value.type1?.name ?: value.type2?.name ?: throw AssertionError("illegal operation.")
}
