/*
 * Turns a BlurHash string into a width×height bitmap. decode checks the hash length against the
 * component count given by the first character, then reads with decode83 the AC scale, the DC
 * colour and each AC triple. For every pixel it sums each component times its two-cosine basis in
 * linear light, then converts the sum back to sRGB. srgbToLinear, linearToSrgb and signedPow2 are
 * the per-value conversions it applies, and no state is kept between calls.
 */
package jp.pelvofen.app.util

import android.graphics.Bitmap
import android.graphics.Color
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.withSign

/**
 * BlurHash の復号 (the published BlurHash format: base83 text of a DC colour and AC cosine
 * components). Returns null for a malformed hash.
 */
object BlurHashDecoder {

    private const val CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#$%*+,-.:;=?@[]^_{|}~"

    @JvmStatic
    fun decode(blurHash: String?, width: Int, height: Int, punch: Float = 1f): Bitmap? {
        if (blurHash == null || blurHash.length < 6 || width <= 0 || height <= 0) return null
        val sizeFlag = decode83(blurHash, 0, 1) ?: return null
        // Example: flag 21 gives numX 4 and numY 3, so the hash must be 4 + 2·12 = 28 characters
        // long.
        val numX = sizeFlag % 9 + 1
        val numY = sizeFlag / 9 + 1
        if (blurHash.length != 4 + 2 * numX * numY) return null
        val quantisedMax = decode83(blurHash, 1, 2) ?: return null
        val maxAc = (quantisedMax + 1) / 166f * punch
        val colors = Array(numX * numY) { i ->
            if (i == 0) {
                // Component 0 is the DC colour, four digits packed as 24-bit RGB; a bad character
                // here makes the whole decode return null.
                val value = decode83(blurHash, 2, 6) ?: return null
                floatArrayOf(srgbToLinear(value shr 16), srgbToLinear((value shr 8) and 255), srgbToLinear(value and 255))
            } else {
                val value = decode83(blurHash, 4 + i * 2, 6 + i * 2) ?: return null
                // Each AC digit pair holds three base-19 digits: 3429 = 9·361 + 9·19 + 9 gives 0
                // on every channel, and 0 gives −maxAc on every channel.
                floatArrayOf(
                    signedPow2(((value / (19 * 19)) - 9) / 9f) * maxAc,
                    signedPow2((((value / 19) % 19) - 9) / 9f) * maxAc,
                    signedPow2(((value % 19) - 9) / 9f) * maxAc
                )
            }
        }
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                var r = 0f
                var g = 0f
                var b = 0f
                for (j in 0 until numY) {
                    for (i in 0 until numX) {
                        // With i = j = 0 the basis is 1, so the DC colour is added unchanged to
                        // every pixel.
                        val basis = (cos(Math.PI * x * i / width) * cos(Math.PI * y * j / height)).toFloat()
                        val color = colors[i + j * numX]
                        r += color[0] * basis
                        g += color[1] * basis
                        b += color[2] * basis
                    }
                }
                pixels[x + width * y] = Color.rgb(linearToSrgb(r), linearToSrgb(g), linearToSrgb(b))
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    private fun decode83(str: String, from: Int, to: Int): Int? {
        var result = 0
        for (i in from until to) {
            val index = CHARS.indexOf(str[i])
            if (index < 0) return null
            result = result * 83 + index
        }
        return result
    }

    private fun srgbToLinear(colorEnc: Int): Float {
        val v = colorEnc / 255f
        return if (v <= 0.04045f) v / 12.92f else ((v + 0.055f) / 1.055f).pow(2.4f)
    }

    private fun linearToSrgb(value: Float): Int {
        val v = value.coerceIn(0f, 1f)
        return if (v <= 0.0031308f) (v * 12.92f * 255f + 0.5f).toInt()
        else ((1.055f * v.pow(1 / 2.4f) - 0.055f) * 255 + 0.5f).toInt()
    }

    /**
     * Squares the value but keeps its sign: −0.5 becomes −0.25.
     */
    private fun signedPow2(value: Float) = value.pow(2f).withSign(value)
}
