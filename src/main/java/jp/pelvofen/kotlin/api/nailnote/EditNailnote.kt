/*
 * Builds a create or update request for a nail record from a form and returns the response's
 * result flag. The endpoint is fixed at construction: a null form, or one whose createMode is not
 * false, goes to create, and only createMode false goes to update. Form fields are read when
 * onRequestStart runs, not in the constructor.
 */
package jp.pelvofen.kotlin.api.nailnote

import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.api.account.ValidationRequest
import jp.pelvofen.model.core.validation.ValidateErrorHandler
import org.json.JSONObject

/**
 * ネイルのカルテを作成または編集する
 *
 * @param form 編集したいデータ
 * @param validationMode バリデーションモードかどうかを設定する
 * @param errorHandler バリデーションエラーを処理するハンドラ
 */
class EditNailnote(
    val form: NailnoteForm? = null,
    validationMode: Boolean = false,
    errorHandler: ValidateErrorHandler<ResponseError>? = null
) : ValidationRequest(
    // フォームが無い場合も作成として扱う
    "nailnote/${if (form?.createMode != false) "create" else "update"}",
    validationMode, errorHandler
) {

    override fun onRequestStart() {
        form?.let {
            putParam("gels", it.gelsValidation.input)
            putParam("memo", it.memoValidation.input)
            putParam("visited_date", it.dateValidation.input)
            // The id is sent only when positive, so zero or a negative id is left out.
            if (it.nailnoteId > 0) {
                putParam("id", it.nailnoteId)
            }
            if (null != it.salonId) {
                putParam("salon_id", it.salonId)
            }
            if (null != it.practitionerId) {
                putParam("practitioner_id", it.practitionerId)
            }
            // 所要時間
            if (0 < it.durationValidation.input.length) {
                putParam("duration", it.durationValidation.input.toInt())
            }
            // 料金
            if (0 < it.priceValidation.input.length) {
                putParam("price", it.priceValidation.input.toInt())
            }
            // 画像
            var images: List<String>? = it.imageUrls

            // Each temporary image must already have an s3Tmp value, or the !! throws.
            val newImages: List<String> = it.temporaryImageModel.images.map { img ->
                img.s3Tmp!!
            }

            // Saved URLs come first, then new uploads, so two saved and one new give three
            // entries. When both lists are empty or absent, no images parameter is sent.
            images = if ((newImages.isNotEmpty() || images?.isNotEmpty() == true)) {
                val imgs = mutableListOf<String>()
                images?.let { s -> imgs.addAll(s) }
                imgs.addAll(newImages)
                imgs
            } else {
                null
            }
            images?.let { imgs ->
                putArrayParams(imgs, "images") { it }
            }
        }
    }

    override fun onResponse(ob: JSONObject): Boolean {
        return ob.optBoolean("result")
    }
}
