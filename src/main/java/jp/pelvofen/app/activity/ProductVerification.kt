/*
 * Holds validators for the product form's name, website URL, brand and image, and sends server
 * validation errors to the matching field. The name, website and brand validators each send a
 * request with just that one field. They use the update endpoint with productId when productId is
 * above zero, and the create endpoint otherwise. Either set overload assigns productId; set(model)
 * also pre-fills brand and image from an existing record. receive() splits a response error by
 * field key and passes each part to that field's model.
 */
package jp.pelvofen.app.activity

import android.os.Bundle
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.PhotoRecipeCreateProduct
import jp.pelvofen.app.api.generated.PhotoRecipeUpdateProduct
import jp.pelvofen.app.api.generated.ServicesPhotosRecipePhotoRecipeProductBrandRecord
import jp.pelvofen.app.api.generated.ServicesPhotosRecipePhotoRecipeProductRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.verification.InputVerification
import jp.pelvofen.app.model.verification.TextInputVerification
import jp.pelvofen.app.model.verification.ThrowVerificationResult
import jp.pelvofen.app.model.verification.Verification
import jp.pelvofen.app.model.verification.VerificationModel

internal class ProductVerification : ThrowVerificationResult.Receivable {
    /**
     * productId is read each time validation runs, not at construction, so set() must come first
     * for edits to reach the update endpoint; with productId 0 the create endpoint is used.
     */
    val productName = TextInputVerification(VerificationModel<String> { input ->
        if (productId > 0) {
            PhotoRecipeUpdateProduct.ValidationRequest(
                id = productId,
                name = input
            ).call(PhotoRecipeUpdateProduct.validationApi)
        } else {
            PhotoRecipeCreateProduct.ValidationRequest(name = input)
                .call(PhotoRecipeCreateProduct.validationApi)
        }
    })

    val webSite = TextInputVerification(VerificationModel<String> { input ->
        if (productId > 0) {
            PhotoRecipeUpdateProduct.ValidationRequest(
                id = productId,
                webSiteUrl = input
            ).call(PhotoRecipeUpdateProduct.validationApi)
        } else {
            PhotoRecipeCreateProduct.ValidationRequest(webSiteUrl = input)
                .call(PhotoRecipeCreateProduct.validationApi)
        }
    })

    /**
     * A null brand counts as valid without any request, so choosing no brand is allowed.
     */
    val brand = InputVerification(VerificationModel<ServicesPhotosRecipePhotoRecipeProductBrandRecord?> { input ->
        input ?: return@VerificationModel Verification.Result.success()
        if (productId > 0) {
            PhotoRecipeUpdateProduct.ValidationRequest(
                id = productId,
                brandId = input.id
            ).call(PhotoRecipeUpdateProduct.validationApi)
        } else {
            PhotoRecipeCreateProduct.ValidationRequest(
                brandId = input.id
            ).call(PhotoRecipeCreateProduct.validationApi)
        }
    })

    /**
     * The image always passes local validation; server errors for it still arrive through
     * receive() under the "image" key.
     */
    val image = InputVerification(VerificationModel<Media> {
        Verification.Result.success()
    })

    /**
     * Zero means a new product; any positive value is an existing product's id.
     */
    private var productId = 0

    fun set(args: Bundle) {
        // Bundle.getInt returns 0 when the key is missing, which sends validation to the create
        // endpoint.
        productId = args.getInt(ProductRegistrationActivity.EXTRA_PRODUCT_ID)
    }

    fun set(model: ServicesPhotosRecipePhotoRecipeProductRecord) {
        // The brand and image are entered after productId is set, so any validation they trigger
        // already sees the existing product's id.
        productId = model.id
        brand.enter(model.brand)
        image.enter(
            Media(
                uploadedImage = model.image
            )
        )
    }

    override fun receive(error: ResponseError?) {
        // A null error changes nothing.
        error ?: return
        // Each of the four keys is checked on its own, so one response can mark several fields,
        // and fields without a key keep their current state.
        error.data.field.nested["name"]?.apply {
            productName.model.receive(ResponseError.validationError(error.statusCode, this))
        }
        error.data.field.nested["web_site_url"]?.apply {
            webSite.model.receive(ResponseError.validationError(error.statusCode, this))
        }
        error.data.field.nested["brand_id"]?.apply {
            brand.model.receive(ResponseError.validationError(error.statusCode, this))
        }
        error.data.field.nested["image"]?.apply {
            image.model.receive(ResponseError.validationError(error.statusCode, this))
        }
    }
}
