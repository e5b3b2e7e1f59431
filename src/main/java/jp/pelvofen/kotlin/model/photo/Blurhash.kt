/*
 * Carries a blur hash with two integer values, built from JSON or a Parcel. getBlurImage decodes
 * the hash on a background AsyncTask and passes the result, wrapped in BlurredBitmap, to the
 * callback on the main thread.
 */
package jp.pelvofen.kotlin.model.photo

import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.BlurHashDecoder
import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class Blurhash(
    val hash: String,
    val x: Int,
    val y: Int
) :
    Serializable, Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them (hash, x, y). A null hash fails with
     * AssertionError.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: throw AssertionError("string is null."),
        parcel.readInt(),
        parcel.readInt()
    )

    companion object CREATOR : ItemFactory<Blurhash>, Parcelable.Creator<Blurhash> {
        // Absent keys give an empty hash and zero for x and y.
        override fun generate(data: JSONObject): Blurhash {
            val hash = data.optString("hash", "")
            val x = data.optInt("x")
            val y = data.optInt("y")
            return Blurhash(hash, x, y)
        }

        override fun createFromParcel(parcel: Parcel): Blurhash {
            return Blurhash(parcel)
        }

        override fun newArray(size: Int): Array<Blurhash?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The callback gets notifySuccess even when decoding yields null, so callers must check
     * BlurredBitmap.image.
     */
    fun getBlurImage(width: Int, height: Int, callback: ResultCallback<BlurredBitmap>) {
        object : AsyncTask<Void, Void, Bitmap?>() {
            override fun doInBackground(vararg params: Void?): Bitmap? {
                return BlurHashDecoder.decode(hash, width, height)
            }

            override fun onPostExecute(result: Bitmap?) {
                callback.notifySuccess(BlurredBitmap(result))
            }
        }.execute()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(hash)
        dest.writeInt(x)
        dest.writeInt(y)
    }

    override fun describeContents(): Int {
        return 0
    }
}
