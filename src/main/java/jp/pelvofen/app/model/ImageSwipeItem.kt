/*
 * Models one image in a swipe view: its id, display size, scale mode and URL getter, plus saving a
 * larger copy through a bitmap writer created on first use. Only id, image, size and the download
 * flag are parcelled, so scaleType and getter return to their defaults after unparcelling.
 */
package jp.pelvofen.app.model

import android.os.Parcel
import android.os.Parcelable

import com.facebook.drawee.drawable.ScalingUtils

import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.model.common.BitmapWritableModel
import jp.pelvofen.app.model.common.BitmapWritableResultCallback
import jp.pelvofen.app.model.common.Observable

open class ImageSwipeItem(
        val id : Int,
        val image : NBImage,
        val imageSize : Int = NBImage.Size._640.width,
        val downloadEnabled : Boolean = false,
        val scaleType: ScalingUtils.ScaleType = ScalingUtils.ScaleType.FIT_CENTER,
        val getter : (NBImage) -> String = {
            image.get_w_Url(width = imageSize)
        }
): Observable(), Parcelable {

    // Reads fields in the same order writeToParcel writes them; a null image or flag string ends
    // in AssertionError.
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readParcelable(NBImage::class.java.classLoader) ?: throw AssertionError("image is null."),
            source.readInt(),
            (source.readString() ?: throw AssertionError("string is null.")).toBoolean()
    )

    companion object CREATOR : Parcelable.Creator<ImageSwipeItem> {
        override fun createFromParcel(source: Parcel) = ImageSwipeItem(source)
        override fun newArray(size: Int) = arrayOfNulls<ImageSwipeItem>(size)
    }

    private val bitmapWritableModel: BitmapWritableModel by lazy { BitmapWritableModel() }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeParcelable(image, flags)
        dest.writeInt(imageSize)
        // The flag travels as text and comes back through toBoolean, so only the string "true"
        // restores true.
        dest.writeString(downloadEnabled.toString())
    }

    // Disabled items report failure at once without touching the writer; enabled ones always save
    // the 1280 size, whatever imageSize holds.
    fun download(callback: BitmapWritableResultCallback) {
        if (!downloadEnabled) {
            callback.notifyFailure()
            return
        }

        val path = image.get_w_Url(size = NBImage.Size._1280)
        bitmapWritableModel.write(path, callback)
    }
}
