/*
 * Parses one Instagram post from JSON and downloads its pictures to files. The companion builds
 * the record, reading the main image's URLs from the same object and the sub images from
 * "sub_images". download then queues the main image and some sub images as bitmap wrappers in a
 * DelayedCollection. It reports the exported files, or a failure, through the ResultCallback.
 */
package jp.pelvofen.kotlin.model.instagram

import java.io.File

import jp.pelvofen.kotlin.model.common.BitmapWritableModel
import jp.pelvofen.kotlin.model.common.BitmapWritableModelWrapper
import jp.pelvofen.kotlin.model.common.DelayedCollection
import jp.pelvofen.kotlin.model.common.DelayedCollectionCallback
import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.HandlerToAudible
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.JsonUtils

import org.json.JSONObject

class InstagramImage(
        val id: String,
        val caption: String,
        val imageUrl: InstagramSubImage,
        val imported: Boolean,
        val subImages: List<InstagramSubImage>
) : Record() {

    companion object : ItemFactory<InstagramImage> {
        override fun generate(data: JSONObject): InstagramImage {
            val id = data.optString("id")
            val caption = data.optString("caption", "")
            // The main image's URLs come from this same object's keys, not from a nested object.
            val imageUrl = InstagramSubImage.generate(data)
            val imported = data.optBoolean("imported")
            val subImages = JsonUtils.parseArray(ArrayList(), data.optJSONArray("sub_images"), InstagramSubImage)
            return InstagramImage(id, caption, imageUrl, imported, subImages)
        }
    }

    fun download(handler: HandlerToAudible, callback: ResultCallback<List<File>>) {
        val list = ArrayList<BitmapWritableModelWrapper>()

        // The main image is added first, so its File is always first in the result list.
        list += BitmapWritableModelWrapper(BitmapWritableModel(true), url = imageUrl.imgUrl, handler = handler)
        // Only the first three sub images are downloaded along with the main image.
        subImages.take(3).forEach {
            list += BitmapWritableModelWrapper(BitmapWritableModel(true), url = it.imgUrl, handler = handler)
        }

        val itemCollection = DelayedCollection()
        list.forEach {
            itemCollection.addItem(it)
        }
        itemCollection.ensureAll(object : DelayedCollectionCallback {
            override fun onLoadComplete(itemCollection: DelayedCollection) {
                // Files follow list order. A wrapper whose model has no exportedUri makes this
                // throw AssertionError instead of reporting success.
                callback.notifySuccess(list.map { File(it.model.exportedUri?.toString() ?: throw AssertionError("exportedFile is null.")) })
            }

            override fun onLoadFailure(itemCollection: DelayedCollection) {
                callback.notifyFailure()
            }

        })
    }
}
