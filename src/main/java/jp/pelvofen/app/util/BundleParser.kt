package jp.pelvofen.app.util

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import java.io.Serializable

/**
 * 引数(Bundle)の読み取り.
 * A screen opened from a link gets its values in the link, not as extras: the link is the intent's
 * data for an activity, and the "pelvofen_scheme" (or "scheme") argument for a fragment. getString and
 * the getEx* readers fall back to the link's query parameter of the same name; getEx* then take the
 * last numeric path segment (the id in "/nail-salon/123", "salon/123", "/design/album/5").
 */
class BundleParser private constructor(val bundle: Bundle, private val data: Uri?) {

    constructor(args: Bundle) : this(args, null)

    constructor(intent: Intent) : this(intent.extras ?: Bundle(), intent.data)

    private val uri: Uri?
        get() = data ?: (bundle.getString(Const.EXTRA_SCHEME) ?: bundle.getString("scheme"))
            ?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }

    private fun queryParameter(key: String): String? =
        uri?.takeIf { it.isHierarchical }?.getQueryParameter(key)

    private fun pathId(): String? =
        uri?.pathSegments?.lastOrNull { it.isNotEmpty() && it.all(Char::isDigit) }

    fun containsKey(key: String): Boolean = bundle.containsKey(key)

    fun getInt(key: String, default: Int = 0): Int = bundle.getInt(key, default)

    fun getLong(key: String, default: Long = 0L): Long = bundle.getLong(key, default)

    fun getString(key: String, default: String? = null): String? =
        bundle.getString(key) ?: queryParameter(key) ?: default

    fun getBundle(key: String): Bundle? = bundle.getBundle(key)

    fun getSerializable(key: String): Serializable? = bundle.getSerializable(key)

    fun getIntArrayList(key: String): ArrayList<Int>? = bundle.getIntegerArrayList(key)

    /**
     * The argument under key (of any type), else the link's query parameter; null when neither.
     */
    fun getExValue(key: String): Any? = bundle.get(key) ?: queryParameter(key)

    /**
     * A number or numeric text under key, else in the link's query, else the link's id; 0 if none.
     */
    fun getExLong(key: String): Long = when (val value = getExValue(key)) {
        is Number -> value.toLong()
        is String -> value.toLongOrNull()
        else -> null
    } ?: pathId()?.toLongOrNull() ?: 0L

    fun getExInt(key: String): Int = getExLong(key).toInt()
}
