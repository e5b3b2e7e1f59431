/*
 * A Parcelable swipe-gallery entry holding an image, a display size and a flag that decides
 * whether the image may be saved. The parcel constructor and writeToParcel must keep the same
 * field order (image, size, flag), and the CREATOR companion rebuilds items through that
 * constructor.
 */
package jp.pelvofen.kotlin.model

import android.os.Parcel
import android.os.Parcelable

import jp.pelvofen.kotlin.model.common.BitmapWritableModel
import jp.pelvofen.kotlin.model.common.BitmapWritableResultCallback
import jp.pelvofen.kotlin.model.common.Observable

open class ImageSwipeItem(
    val image: NBImage,
    val imageSize: Int = NBImage.Size._640.width,
    val downloadEnabled: Boolean = false) : Observable(), Parcelable
{

    // Created on the first download and never parceled, so an item restored from a parcel gets a
    // fresh one.
    private val bitmapWritableModel by lazy { BitmapWritableModel() }

    // A missing image or flag string throws AssertionError instead of producing a partial item.
    constructor(source: Parcel): this (
        image = source.readParcelable<NBImage>(NBImage::class.java.classLoader) ?:
            throw AssertionError("image is null."),
        imageSize = source.readInt(),
        downloadEnabled = source.readString()?.toBoolean() ?:
            throw AssertionError("string is null.")
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(image, flags)
        dest.writeInt(imageSize)
        // The flag travels as text and is read back with toBoolean, so only "true" in any letter
        // case restores true.
        dest.writeString(downloadEnabled.toString())
    }

    override fun describeContents(): Int {
        return 0
    }

    /// 画像をダウンロード
    fun download(callback: BitmapWritableResultCallback) {
        // ダウンロード不可能の場合、失敗
        if (!downloadEnabled) {
            callback.notifyFailure()
            return
        }

        // ダウンロード可能の場合、ダウンロードを行う
        val url = image.get_q85_Url(NBImage.Size._1280)
        // Saving always requests the 1280 size at q85, whatever imageSize holds.
        bitmapWritableModel.write(url, callback)
    }

    companion object CREATOR : Parcelable.Creator<ImageSwipeItem> {
        override fun createFromParcel(source: Parcel): ImageSwipeItem {
            return ImageSwipeItem(source)
        }

        override fun newArray(size: Int): Array<ImageSwipeItem?> {
            return arrayOfNulls(size)
        }
    }

}
