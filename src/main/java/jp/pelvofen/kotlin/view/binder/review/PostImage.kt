/*
 * Handles one image slot of a ReviewForm, and each query or action is passed to the form with the
 * stored index.
 */
package jp.pelvofen.kotlin.view.binder.review

import android.app.Activity
import jp.pelvofen.kotlin.activity.ChooseImageActivity
import jp.pelvofen.kotlin.model.salon.review.ReviewForm

// 指定フォームの指定インデックスの画像を扱うデータ
class PostImage(val form: ReviewForm, val index: ReviewForm.ImageIndex) {

    val displayImageUri: String? get() = form.displayImageUri(index)

    val hasImageFile: Boolean get() = form.hasImageFile(index)

    val hasImageUrl: Boolean get() = form.hasImageUrl(index)

    val fileChanged: Boolean get() = form.fileChanged(index)

    // 選択された画像の削除イベント
    fun clearImage() = form.clearImage(index)

    // 編集確定前の画像のURLの復元イベント
    fun resetImageUrl() = form.resetImageUrl(index)

    // 画像選択イベント
    fun chooseImage(activity: Activity) = form.getTemporaryImage(index)?.let {
        // A temporary image for this index is registered on temporaryImageModel before a
        // single-select chooser opens, and a null result throws AssertionError.
        form.temporaryImageModel.registerEditTarget(it)
        ChooseImageActivity.startActivity(activity, isMultiSelect = false)
    } ?: throw AssertionError("illegal operation.")
}
