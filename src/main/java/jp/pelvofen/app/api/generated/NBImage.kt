/*
 * NBImage describes a served image by its pixel size, an optional blurhash placeholder, a base URL
 * and an optional video, and can be rebuilt from JSON, from a Parcel or through Java
 * serialization. Most of its code turns a requested size into a resized-image URL. A Processor
 * fixes the URL suffix format and the sizes it accepts. getNBImageSize snaps a view dimension to
 * the nearest accepted Size, and generateUrl may step that Size down when the low-quality
 * preference is on, then appends the suffix to baseUrl. getBlurhashDrawable decodes the
 * placeholder through launch and returns a drawable via callback.
 */
package jp.pelvofen.app.api.generated

import android.graphics.drawable.BitmapDrawable
import android.os.Parcel
import android.os.Parcelable
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.photo.Blurhash
import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.util.ItemFactory
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.launch
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.json.JSONObject

@Serializable
data class NBImage(
        val width: Int,
        val height: Int,
        val blurhash: Blurhash?,
        @SerialName("base_url") val baseUrl: String,
        val video: NBVideo? = null
) : Observable(), java.io.Serializable, Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, so reordering either side
     * corrupts unparceling; a null string read back becomes an empty baseUrl.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readParcelable(Blurhash::class.java.classLoader),
            parcel.readString() ?: "",
            parcel.readParcelable(NBVideo::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeParcelable(blurhash, flags)
        dest.writeString(baseUrl)
        dest.writeParcelable(video, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Height defaults to width, so single-number entries are squares; two-number entries carry a
     * separate height, which only w_h and w_h_su use in their suffixes and in matching.
     */
    enum class Size(val width: Int, val height: Int = width) {
        _64(64),
        _74(74),
        _128(128),
        _144(144),
        _192(192),
        _200(200),
        _320(320),
        _394(394),
        _414(414),
        _480(480),
        _640(640),
        _690(690),
        _788(788),
        _960(960),
        _1182(1182),
        _1280(1280),
        _184_92(184, 92),
        _320_180(320, 180),
        _414_207(414, 207),
        _640_360(640, 360),
        _690_345(690, 345),
        _960_540(960, 540),
        _1200_600(1200, 600),
        _1280_720(1280, 720),
        _1280_640(1280, 640),
        _1280_960(1280, 960)
    }

    /**
     * Each list is ordered from small to large, and getLowQualitySize relies on this: a lower
     * index means a smaller image.
     */
    enum class Processor(val sizeList: List<Size>) {
        c_q85(mutableListOf(Size._200, Size._480, Size._640, Size._1280)) {
            override fun generate(size: Size): String {
                // For example, _480 yields "c480q85", which generateUrl appends directly to
                // baseUrl.
                return "c${size.width}q85"
            }
        },
        q85(mutableListOf(Size._64, Size._128, Size._200, Size._320, Size._480, Size._640, Size._960, Size._1280)) {
            override fun generate(size: Size): String {
                return "${size.width}_q85"
            }
        },
        c(mutableListOf(Size._1280)) {
            override fun generate(size: Size): String {
                return "c${size.width}"
            }
        },
        su(mutableListOf(Size._1280)) {
            override fun generate(size: Size): String {
                return "${size.width}su"
            }
        },
        lc(mutableListOf(Size._128, Size._200, Size._320, Size._480, Size._640, Size._960, Size._1280)) {
            override fun generate(size: Size): String {
                return "${size.width}_lc"
            }
        },
        q85_lc(mutableListOf(Size._128, Size._200, Size._320, Size._480, Size._640, Size._960, Size._1280)) {
            override fun generate(size: Size): String {
                return "${size.width}_q85_lc"
            }
        },
        w(mutableListOf(Size._200, Size._394, Size._414, Size._640, Size._690, Size._788, Size._1182, Size._1280)) {
            override fun generate(size: Size): String {
                return "w${size.width}"
            }
        },
        w_h(mutableListOf(Size._184_92, Size._320_180, Size._414_207, Size._640_360, Size._690_345, Size._960_540, Size._1200_600, Size._1280_720)) {
            override fun generate(size: Size): String {
                // For example, _640_360 yields "w640h360".
                return "w${size.width}h${size.height}"
            }
        },
        w_h_su(mutableListOf(Size._1280_640, Size._1280_720, Size._1280_960)) {
            override fun generate(size: Size): String {
                return "w${size.width}h${size.height}_su"
            }
        }
        ;

        abstract fun generate(size: Size): String
    }

    /**
     * Linear scan for the smallest absolute difference between the requested value and
     * comparator(size). Because the test is <=, ties go to the later, larger entry: q85 with 800
     * is 160 away from both _640 and _960, so _960 wins. Values past either end clamp to the first
     * or last entry.
     */
    private fun getNBImageSize(
            processor: Processor,
            size: Int,
            comparator: (Size) -> Int = { it.width }
    ): Size {
        var toleranceIndex = 0
        var toleranceValue = Int.MAX_VALUE
        processor.sizeList.forEachIndexed { i, s ->
            val tolerance = Math.abs(size - comparator(s))
            if (tolerance <= toleranceValue) {
                toleranceIndex = i
                toleranceValue = tolerance
            }
        }
        return processor.sizeList[toleranceIndex]
    }

    @Suppress("SameParameterValue")
    private fun getLowQualitySize(processor: Processor, size: Size, count: Int = 0): Size {
        if (count >= 2) return size
        val index = processor.sizeList.indexOf(size)
        if (index <= 0) return size
        return getLowQualitySize(processor, processor.sizeList[index - 1], count + 1)
    }

    private fun generateUrl(processor: Processor, size: Size): String {
        // An explicit Size must belong to this processor's list, otherwise this throws, for
        // example _74 with any processor.
        if (!processor.sizeList.contains(size)) throw AssertionError("illegal operation.")
        // The preference is read on every call, so changing it affects URLs built afterwards.
        val finalSize = if (NBPrefs.instance().isDesignImageLowQuality) {
            getLowQualitySize(processor, size)
        } else size
        return baseUrl + processor.generate(finalSize)
    }

    fun getSquareUrl(processor: Processor, size: Size? = null, viewSize: Int? = null): String {
        // Rejects w_h and w_h_su, which have height-aware methods of their own. viewSize takes
        // precedence over size, and passing neither throws.
        if (processor != Processor.w_h && processor != Processor.w_h_su) {
            if (viewSize != null) {
                val finalSize = getNBImageSize(processor, viewSize)
                return generateUrl(processor, finalSize)
            } else if (size != null) {
                return generateUrl(processor, size)
            }
        }
        throw AssertionError("illegal operation.")
    }

    fun get_c_q85_Url(size: Size? = null, viewSize: Int? = null): String = getSquareUrl(Processor.c_q85, size, viewSize)
    /**
     * The width argument is used as viewSize and is matched against Size widths.
     */
    fun get_q85_Url(size: Size? = null, width: Int? = null): String = getSquareUrl(Processor.q85, size, width)
    fun get_c_Url(size: Size? = null, viewSize: Int? = null): String = getSquareUrl(Processor.c, size, viewSize)
    fun get_su_Url(size: Size? = null, viewSize: Int? = null): String = getSquareUrl(Processor.su, size, viewSize)
    fun get_lc_Url(size: Size? = null, viewSize: Int? = null): String = getSquareUrl(Processor.lc, size, viewSize)
    fun get_q85_lc_Url(size: Size? = null, viewSize: Int? = null): String = getSquareUrl(Processor.q85_lc, size, viewSize)
    fun get_w_Url(size: Size? = null, width: Int? = null): String = getSquareUrl(Processor.w, size, width)

    fun get_w_h_Url(size: Size? = null, viewWidth: Int? = null): String {
        val actualSize = when {
            // viewWidth takes precedence over size and is matched on width, for example 700 gives
            // _690_345.
            viewWidth != null -> getNBImageSize(Processor.w_h, viewWidth)
            size != null -> size
            else -> throw AssertionError("illegal operation.")
        }
        return generateUrl(Processor.w_h, actualSize)
    }

    fun get_w_h_su_Url(size: Size? = null, viewHeight: Int? = null): String {
        val actualSize = when {
            // Matches on height instead of width, for example 700 gives _1280_720, which is 20
            // away, against _1280_640, which is 60 away.
            viewHeight != null -> getNBImageSize(Processor.w_h_su, viewHeight) { it.height }
            size != null -> size
            else -> throw AssertionError("illegal operation.")
        }
        return generateUrl(Processor.w_h_su, actualSize)
    }

    /**
     * Asynchronous image processing.
     *
     * @param heartbeatSensible Heartbeat-sensitive classes.
     * @param callback          Callback with the drawable.
     */
    fun getBlurhashDrawable(width: Int, height: Int = width, heartbeatSensible: HeartbeatSensible, callback: (BitmapDrawable) -> Unit) {
        // Without a blurhash the callback is never invoked, so callers must keep any fallback
        // placeholder of their own.
        if (blurhash == null) return
        // The decode and heartbeatSensible are handed to launch. The callback fires only for a
        // non-null result, so a failed decode also produces no callback.
        launch({ blurhash.getBlurImage(width, height) }, heartbeatSensible) { hashImage ->
            if (hashImage != null) {
                // Wraps the bitmap using the application-wide context's resources.
                val drawable = BitmapDrawable(Pelvofen.context.resources, hashImage.image)
                callback(drawable)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<NBImage>, ItemFactory<NBImage> {
        override fun createFromParcel(parcel: Parcel): NBImage {
            return NBImage(parcel)
        }

        override fun newArray(size: Int): Array<NBImage?> {
            return arrayOfNulls(size)
        }

        /**
         * JSONObjectで受け取った画像情報から生成する
         */
        override fun generate(data: JSONObject): NBImage {
            // ignoreUnknownKeys lets the server send extra fields. The JSON key "base_url" fills
            // baseUrl, and a missing video becomes null. A new Json instance is built on every
            // call.
            return Json { ignoreUnknownKeys = true }.decodeFromString(serializer(), data.toString())
        }
    }
}
