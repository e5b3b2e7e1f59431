/*
 * Holds one salon photo as an id, a caption and an image. It is built either from a SimplePhoto or
 * from JSON through the companion factory.
 */
package jp.pelvofen.kotlin.model.salon

import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.photo.SimplePhoto
import jp.pelvofen.kotlin.util.ItemFactory

import org.json.JSONObject

/**
 * サロン写真１枚分のイメージ
 */
class SalonImageUrl(
    val id: Long,
    val caption: String,
		val image: NBImage) {

	/**
	 * Uses the photo's first image with an empty caption; if the images list is empty, first()
	 * throws.
	 */
	constructor(image: SimplePhoto)
			: this(
            id = image.id,
            caption = "",
            image = image.images.first())

	companion object : ItemFactory<SalonImageUrl> {
		// A missing id becomes 0 and a missing caption becomes empty, but a missing "image" object
		// makes getJSONObject throw.
		override fun generate(ob: JSONObject) =
				SalonImageUrl(
						id = ob.optLong("id"),
						caption = ob.optString("caption", ""),
						image = NBImage.CREATOR.generate(ob.getJSONObject("image"))
				)
	}
}
