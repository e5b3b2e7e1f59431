/*
 * Wraps a product the user attached to a design. The product is either a recipe product record or
 * a commerce product record, and its image and name are read from whichever side is set.
 */
package jp.pelvofen.app.view.photo.upload

import jp.pelvofen.app.api.generated.Either
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesCommerceProductEcProductRecord
import jp.pelvofen.app.api.generated.ServicesPhotosRecipePhotoRecipeProductRecord

/**
 * ユーザーが登録した商品情報を保持する
 *
 * @property value 管理対象データ：ユーザーがデザインに紐づけた商品データ (クリエイトが作成したデータ・公式商品データ どちらの場合もある)
 */
class ProductUsed(
    val value: Either<ServicesPhotosRecipePhotoRecipeProductRecord, ServicesCommerceProductEcProductRecord>
) {

    val image: NBImage?
        get() {
            return value.type1?.image
                ?: value.type2?.mainImage
        }

    val name: String?
        get() {
            // If type1 is absent or its name is null, type2 must be present; otherwise an
            // AssertionError is thrown.
            return value.type1?.name
                ?: (value.type2 ?: throw AssertionError("illegal operation.")).name
        }
}
