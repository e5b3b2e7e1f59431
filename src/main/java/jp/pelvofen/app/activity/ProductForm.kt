/*
 * Holds a product form's name, web site, brand and image in a ProductVerification, and registers
 * itself as an observer of each of those four fields. save writes every field and productId into a
 * Bundle, and restore reads the same keys back, so the two must change together. The brand travels
 * as JSON, and the image travels as a file path plus a serializable uploaded image. set fills the
 * form from a server record, and getBase64Image turns the picked local file into a
 * "blob:"-prefixed Base64 string.
 */
package jp.pelvofen.app.activity

import android.os.Bundle
import java.io.File
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesPhotosRecipePhotoRecipeProductBrandRecord
import jp.pelvofen.app.api.generated.ServicesPhotosRecipePhotoRecipeProductRecord
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.util.Base64Encoder
import jp.pelvofen.app.util.getSerialize
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class ProductForm : Observable() {

    var productId: Int = 0
        private set

    internal val verification = ProductVerification()

    init {
        verification.productName.registerObserver(this)
        verification.webSite.registerObserver(this)
        verification.brand.registerObserver(this)
        verification.image.registerObserver(this)
    }

    suspend fun getBase64Image(): String? {
        // Yields null when no image is selected or the selection has no local file, for example
        // when only an uploaded image exists.
        return verification.image.input?.imageFile?.let {
            if (it.exists().not()) {
                // The local file is gone, so drop the image selection
                verification.image.enter(Media())
                null
            } else {
                // The encoding runs in an async block on MainScope and is awaited, so the caller
                // suspends until the string is ready.
                MainScope().async { "blob:" + Base64Encoder().encode(it, 2) }.await()
            }
        }
    }

    fun delete(brand: ServicesPhotosRecipePhotoRecipeProductBrandRecord) {
        // Clears the brand only when the deleted brand has the same id as the selected one, so
        // deleting any other brand leaves the form as it is.
        if (verification.brand.input?.id == brand.id) verification.brand.enter(null)
    }

    fun save(args: Bundle) {
        // Missing values are stored as empty strings, and restore skips empty strings through
        // takeIf, so a blank field is not re-entered.
        args.putString(EXTRA_PRODUCT_NAME, verification.productName.input ?: "")
        args.putString(EXTRA_WEB_SITE, verification.webSite.input ?: "")
        // A null brand stores a null string, which restore also skips.
        args.putString(EXTRA_BRAND, verification.brand.input?.let {
            Json {
                isLenient = true
                ignoreUnknownKeys = true
            }.encodeToString(it)
        })
        args.putString(EXTRA_IMAGE, verification.image.input?.imageFile?.absolutePath ?: "")
        args.putSerializable(EXTRA_UPLOADED_IMAGE, verification.image.input?.uploadedImage)
        args.putInt(EXTRA_PRODUCT_ID, productId)
    }

    fun restore(args: Bundle?) {
        if (args == null) return
        // Runs before the field-by-field reads below, so the values from the bundle are entered
        // after it.
        verification.set(args)

        args.getString(EXTRA_PRODUCT_NAME)?.takeIf { it.isNotEmpty() }?.let { verification.productName.enter(it) }
        args.getString(EXTRA_WEB_SITE)?.takeIf { it.isNotEmpty() }?.let { verification.webSite.enter(it) }
        args.getString(EXTRA_BRAND)?.takeIf { it.isNotEmpty() }?.let {
            val json = Json {
                isLenient = true
                ignoreUnknownKeys = true
            }
            // Decodes with the same lenient, unknown-key-ignoring settings used by save, so the
            // encoded brand round-trips.
            verification.brand.enter(json.decodeFromString<ServicesPhotosRecipePhotoRecipeProductBrandRecord>(it))
        }
        val imageFile = args.getString(EXTRA_IMAGE)?.takeIf { it.isNotEmpty() }?.let { File(it) }
        val uploadedImage = args.getSerialize(EXTRA_UPLOADED_IMAGE, NBImage::class.java)
        // The image is entered only when at least one part exists; with neither part, the image
        // field keeps its current state.
        if (imageFile != null || uploadedImage != null) verification.image.enter(Media(imageFile, uploadedImage))
        // Bundle.getInt returns 0 when the key is missing.
        productId = args.getInt(EXTRA_PRODUCT_ID)
    }

    fun set(model: ServicesPhotosRecipePhotoRecipeProductRecord) {
        productId = model.id
        verification.set(model)
    }

    companion object {

        const val EXTRA_PRODUCT_ID = "product_id"

        private const val EXTRA_PRODUCT_NAME = "product_name"
        private const val EXTRA_WEB_SITE = "product_web_site"
        private const val EXTRA_BRAND = "brand"
        private const val EXTRA_IMAGE = "product_image"
        private const val EXTRA_UPLOADED_IMAGE = "product_uploaded_image"
    }
}
