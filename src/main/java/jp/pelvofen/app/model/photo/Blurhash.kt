/*
 * Holds a blur-hash string and two integers, which can travel through kotlinx and Java
 * serialization or through Android parcels, and decodes the hash into a BlurredBitmap off the main
 * thread.
 */
package jp.pelvofen.app.model.photo

import android.os.Parcel
import android.os.Parcelable
import jp.pelvofen.app.util.BlurHashDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable

@Serializable
class Blurhash(val hash: String, val x: Int, val y: Int) : java.io.Serializable, Parcelable {
    /**
     * Reads hash, x and y in the same order that writeToParcel writes them; a null string throws
     * AssertionError.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: throw AssertionError("string is null."),
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * Runs the decoder on Dispatchers.IO; a null decode result gives null.
     */
    suspend fun getBlurImage(w: Int, h: Int):BlurredBitmap? {
        return withContext(Dispatchers.IO) {
            BlurHashDecoder.decode(hash, w, h)?.let { BlurredBitmap(it) }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(hash)
        dest.writeInt(x)
        dest.writeInt(y)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Blurhash> {
        override fun createFromParcel(parcel: Parcel): Blurhash = Blurhash(parcel)
        override fun newArray(size: Int): Array<Blurhash?> = arrayOfNulls(size)
    }
}
