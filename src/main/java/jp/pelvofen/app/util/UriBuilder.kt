/*
 * Edits a URI held as a plain string through regex splits. It keeps query parameters before any
 * trailing fragment and returns itself, so calls chain until build.
 */
package jp.pelvofen.app.util

import android.net.Uri

class UriBuilder(uri: String) {
    private var uri: String = uri

    fun addQuery(query: String): UriBuilder {
        val regex = Regex(".+\\?.+=.+")
        // Example: '/a#top' plus 'k=1' becomes '/a?k=1#top', and a later 'm=2' then gives
        // '/a?k=1&m=2#top'.
        val q = if (regex.find(uri) != null) "&$query" else "?$query"
        val fragmentRegex = Regex(".+(#.+)$")
        // The greedy prefix makes the group start at the last '#' that has text after it.
        val f = fragmentRegex.find(uri)?.groupValues?.getOrNull(1) ?: ""
        if (f.isNotEmpty()) {
            uri = uri.substring(0, uri.indexOf(f))
        }
        uri = "$uri$q$f"
        return this
    }

    fun addQuery(uri: Uri): UriBuilder {
        // queryParameterNames holds each name once and getQueryParameter returns its first value,
        // so repeated keys are copied once.
        uri.queryParameterNames.forEach {
            // getQueryParameter returns decoded values, which are encoded again before insertion.
            addQuery("$it=${Uri.encode(uri.getQueryParameter(it))}")
        }
        return this
    }

    /**
     * Replaces any existing fragment, so '/a#top' with 'end' becomes '/a#end'; pass the fragment
     * without '#'.
     */
    fun setFragment(fragment: String): UriBuilder {
        val fragmentRegex = Regex(".+(#.+)$")
        val value = fragmentRegex.find(uri)
        if (value != null) {
            val f = value.groupValues[1]
            uri = uri.substring(0, uri.indexOf(f))
            uri = "$uri#$fragment"
        } else {
            uri = "$uri#$fragment"
        }
        return this
    }

    fun setFragment(uri: Uri): UriBuilder {
        if (uri.fragment?.isNotEmpty() == true) {
            setFragment(uri.fragment!!)
        }
        return this
    }

    fun setQueryAndFragment(uri: Uri): UriBuilder {
        addQuery(uri)
        setFragment(uri)
        return this
    }

    fun addPath(path: String): UriBuilder {
        // The captured tail runs from the last matching '?' to the end, fragment included, and is
        // put back after the new segment.
        val queryRegex = Regex(".+(\\?.+=.+)$")
        val value = queryRegex.find(uri)
        val q = value?.groupValues?.getOrNull(1) ?: ""
        if (q.isNotEmpty()) {
            uri = uri.substring(0, uri.indexOf(q))
        }
        // Example: '/a?k=1' plus 'b' gives '/a/b?k=1'; an empty uri makes last() throw.
        uri = "$uri${if (uri.last() == '/') "" else "/"}$path$q"
        return this
    }

    fun build(): String = uri
}
