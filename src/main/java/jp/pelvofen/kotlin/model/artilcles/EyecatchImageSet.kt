/*
 * Holds eyecatch image URLs keyed by four fixed widths, built from a JSON object by the companion
 * factory. Callers can pick a URL by exact size, or by a pixel width that is rounded up to the
 * nearest available size.
 */
package jp.pelvofen.kotlin.model.artilcles

import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class EyecatchImageSet(
        val urls: Map<Size, String>
) {
    enum class Size(val value: Int) {
        W184h92(184),
        W414h207(414),
        W690h345(690),
        W1200h600(1200)
        ;

        companion object {
            // 指定サイズ以上の最小のサイズを返す。該当しなければ最大サイズ
            @JvmStatic
            fun lookup(size: Int): Size {
                // values() follows declaration order, which ascends by width. For example, 500
                // gives W690h345, 0 gives W184h92, and 1300 falls through to W1200h600.
                values().forEach {
                    if (it.value >= size) {
                        return it
                    }
                }
                return W1200h600
            }
        }
    }

    companion object: ItemFactory<EyecatchImageSet> {
        /**
         * Every size always gets an entry, read from the JSON key named after it.
         */
        override fun generate(data: JSONObject): EyecatchImageSet {
            return EyecatchImageSet(
                        mutableMapOf<Size, String>(
                                Size.W184h92 to data.optString("w184h92"),
                                Size.W414h207 to data.optString("w414h207"),
                                Size.W690h345 to data.optString("w690h345"),
                                Size.W1200h600 to data.optString("w1200h600")
                        )
                    )
        }
    }

    fun get(size: Int): String? {
        return get(Size.lookup(size))
    }

    /**
     * With no argument, the smallest size is used.
     */
    operator fun get(size: Size = Size.W184h92): String? {
        return urls[size]
    }
}
