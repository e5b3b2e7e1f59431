/*
 * Describes one remote image by its pixel size, optional blurhash, base URL and optional video
 * URL, and builds URLs for resized variants of it. A caller picks a Processor, which fixes both
 * the permitted sizes and the suffix format. The caller then either names a Size or gives a view
 * dimension, from which the nearest listed Size is chosen. The suffix is appended to the base URL,
 * after stepping down up to two sizes when the low-quality preference is set. Instances are built
 * from JSON through the companion and round-trip through a Parcel in a fixed field order, and a
 * blurred placeholder drawable can be requested from the blurhash.
 */
package jp.pelvofen.kotlin.model

import android.graphics.drawable.BitmapDrawable
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import jp.pelvofen.kotlin.Pelvofen
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.BlurredBitmap
import jp.pelvofen.kotlin.model.photo.Blurhash
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.NBPrefs
import jp.pelvofen.kotlin.util.string
import jp.pelvofen.util.HeartbeatSensible
import kotlin.math.absoluteValue
import org.json.JSONObject

/**
 * url serves as a prefix that the processor suffix is appended to directly, and videoUrl is null
 * when the JSON source gave an empty string.
 */
class NBImage(val width: Int, val height: Int, val blurhash: Blurhash?, val url: String, val videoUrl: String?) : Observable(), Serializable,
    Parcelable {
    /**
     * Target dimensions for resized variants: entries given one number are square because height
     * defaults to width, and entries with two numbers are width by height.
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
        _1280_960(1280, 960),
        ;
    }

    /**
     * Each entry pairs its permitted sizes with the suffix format its generate produces, for
     * example q85 with _480 gives "480_q85". The sizes are kept in ascending order because
     * getLowQualitySize treats the previous index as the next smaller size.
     */
    enum class Processor(val sizeList: List<Size>) {
        c_q85(mutableListOf(Size._200, Size._480, Size._640, Size._1280)) {
            override fun generate(size: Size): String {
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
        w_h(
            mutableListOf(
                Size._184_92,
                Size._320_180,
                Size._414_207,
                Size._640_360,
                Size._690_345,
                Size._960_540,
                Size._1200_600,
                Size._1280_720
            )
        ) {
            override fun generate(size: Size): String {
                return "w${size.width}h${size.height}"
            }
        },
        w_h_su(
            mutableListOf(
                Size._1280_640,
                Size._1280_720,
                Size._1280_960,
            )
        ) {
            override fun generate(size: Size): String {
                return "w${size.width}h${size.height}_su"
            }
        },
        ;

        abstract fun generate(size: Size): String
    }

    fun getBlurhashDrawable(
        width: Int,
        height: Int = width,
        heartbeatSensible: HeartbeatSensible,
        callback: (BitmapDrawable) -> Unit,
    ) {
        // Nothing happens when blurhash is null. The callback only runs if heartbeatSensible still
        // reports alive when the blurred bitmap arrives.
        blurhash?.getBlurImage(width, height, object : ResultCallback<BlurredBitmap>(heartbeatSensible) {
            override fun success(response: BlurredBitmap) {
                if (heartbeatSensible.isAlive()) {
                    callback(BitmapDrawable(Pelvofen.context.resources, response.image))
                }
            }
        })
    }

    // Picks the size whose target dimension is closest to the requested one
    private fun getNBImageSize(
        processor: Processor, size: Int, subtractionTarget: (Size) -> Int = { it.width }
    ): Size {
        var bestIndex = 0
        var minDiff = Int.MAX_VALUE
        processor.sizeList.forEachIndexed { ix, it ->
            val diff = (size - subtractionTarget(it)).absoluteValue
            // Using <= lets a later, larger entry win ties. For q85 and size 164, _128 and _200
            // both differ by 36, so _200 is chosen, while for size 160, _128 (32) beats _200 (40).
            if (diff <= minDiff) {
                bestIndex = ix
                minDiff = diff
            }
        }
        return processor.sizeList[bestIndex]
    }

    // Steps down at most two sizes in the processor's list
    private fun getLowQualitySize(processor: Processor, size: Size, count: Int = 0): Size {
        if (count >= 2) return size
        // A size absent from the list yields -1 and is returned unchanged. For q85, _640 steps to
        // _480 then _320, while _128 stops at _64 because index 0 has no predecessor.
        val ix = processor.sizeList.indexOf(size)
        if (ix > 0) return getLowQualitySize(processor, processor.sizeList[ix - 1], count + 1)
        return size
    }

    private fun generateUrl(processor: Processor, size: Size): String {
        // Identity lookup against the processor's list: a named size it does not permit, such as
        // _640 for c, throws AssertionError. Sizes chosen from a view dimension always come from
        // the list.
        processor.sizeList.find { it === size } ?: throw AssertionError("illegal operation.")
        // The suffix is concatenated with no separator, and the low-quality preference is read on
        // every call, so the same arguments can give different URLs once it changes.
        return "$url${
            processor.generate(
                if (NBPrefs.instance().isDesignImageLowQuality()) {
                    getLowQualitySize(processor, size)
                } else {
                    size
                }
            )
        }"
    }

    fun getSquareUrl(processor: Processor, size: Size? = null, viewSize: Int? = null): String {
        // The two width-and-height processors are refused here since they have their own entry
        // points. viewSize takes precedence over size, and passing neither throws.
        if (processor == Processor.w_h || processor == Processor.w_h_su) throw AssertionError("illegal operation.")
        return generateUrl(
            processor,
            if (viewSize != null) {
                getNBImageSize(processor, viewSize)
            } else {
                size ?: throw AssertionError("illegal operation.")
            }
        )
    }

    fun get_c_q85_Url(size: Size? = null, viewSize: Int? = null): String {
        return getSquareUrl(Processor.c_q85, size, viewSize)
    }

    fun get_q85_Url(size: Size? = null, viewSize: Int? = null): String {
        return getSquareUrl(Processor.q85, size, viewSize)
    }

    fun get_c_Url(size: Size? = null, viewSize: Int? = null): String {
        return getSquareUrl(Processor.c, size, viewSize)
    }

    fun get_su_Url(size: Size? = null, viewSize: Int? = null): String {
        return getSquareUrl(Processor.su, size, viewSize)
    }

    fun get_lc_Url(size: Size? = null, viewSize: Int? = null): String {
        return getSquareUrl(Processor.lc, size, viewSize)
    }

    fun get_q85_lc_Url(size: Size? = null, viewSize: Int? = null): String {
        return getSquareUrl(Processor.q85_lc, size, viewSize)
    }

    fun get_w_Url(size: Size? = null, viewSize: Int? = null): String {
        return getSquareUrl(Processor.w, size, viewSize)
    }

    fun get_w_h_Url(size: Size? = null, viewWidth: Int? = null): String {
        return generateUrl(
            Processor.w_h,
            if (viewWidth != null) {
                // Matching is on width: viewWidth 700 picks _690_345 (difference 10), giving
                // suffix "w690h345".
                getNBImageSize(Processor.w_h, viewWidth)
            } else {
                size ?: throw AssertionError("illegal operation.")
            }
        )
    }

    fun get_w_h_su_Url(size: Size? = null, viewHeight: Int? = null): String {
        return generateUrl(
            Processor.w_h_su,
            if (viewHeight != null) {
                // Matching is on height instead: viewHeight 700 compares 640, 720 and 960, picks
                // _1280_720 and gives "w1280h720_su".
                getNBImageSize(Processor.w_h_su, viewHeight) { it.height }
            } else {
                size ?: throw AssertionError("illegal operation.")
            }
        )
    }


    /**
     * Reads fields in the same order writeToParcel writes them, and a null url string becomes
     * empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readParcelable<Blurhash>(Blurhash::class.java.classLoader),
        parcel.readString() ?: "",
        parcel.readString()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeParcelable(blurhash, flags)
        dest.writeString(url)
        dest.writeString(videoUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Acts as both the JSON factory and the Parcelable creator.
     */
    companion object CREATOR : ItemFactory<NBImage>, Parcelable.Creator<NBImage> {
        override fun generate(data: JSONObject): NBImage {
            // A missing width or height falls back to 0 through optInt, and an empty video_url is
            // stored as null.
            return NBImage(
                data.optInt("width"), data.optInt("height"),
                Blurhash.optLoadFrom(data.optJSONObject("blurhash")), data.string("base_url"), data.string("video_url").let {
                    if (it.isNotEmpty()) {
                        it
                    } else {
                        null
                    }
                }
            )
        }

        override fun createFromParcel(parcel: Parcel): NBImage {
            return NBImage(parcel)
        }

        override fun newArray(size: Int): Array<NBImage?> {
            return arrayOfNulls(size)
        }
    }
}
