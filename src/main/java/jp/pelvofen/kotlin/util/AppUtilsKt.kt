/*
 * Kotlin extensions: styledAttrs and read run a block on a TypedArray and recycle it in finally,
 * even if the block throws.
 */
@file:JvmName("AppUtilsKt")

package jp.pelvofen.kotlin.util

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

fun Context.styledAttrs(attrs: AttributeSet, styleArray: IntArray, block: TypedArray.() -> Unit) {
    obtainStyledAttributes(attrs, styleArray).read(block)
}

fun TypedArray.read(block: TypedArray.() -> Unit) {
    try {
        block()
    } finally {
        recycle()
    }
}

/**
 * Only leading and trailing whitespace is removed, so inner spaces still count.
 */
val String.lengthOnExcludeWhitespace: Int
    get() = trim().length
