/*
 * Carries a video's width, height, duration and URL, and can travel through kotlinx.serialization,
 * Java serialization or an Android Parcel; the CREATOR companion rebuilds instances through the
 * parcel constructor.
 */
package jp.pelvofen.app.api.generated

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class NBVideo(
    val width: Int,
    val height: Int,
    val duration: Float,
    val url: String
) : java.io.Serializable, Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them, so both must change together; a
     * null url throws AssertionError instead of yielding a video.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readString() ?: throw AssertionError("string is null.")
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeFloat(duration)
        dest.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NBVideo> {
        override fun createFromParcel(parcel: Parcel): NBVideo {
            return NBVideo(parcel)
        }

        override fun newArray(size: Int): Array<NBVideo?> {
            return arrayOfNulls(size)
        }
    }
}
