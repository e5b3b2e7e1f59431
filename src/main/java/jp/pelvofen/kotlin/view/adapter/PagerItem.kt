/*
 * Page data; args can take arguments saved from the page's fragment.
 */
package jp.pelvofen.kotlin.view.adapter

import android.os.Bundle

open class PagerItem(
    val id: Int,
    val title: String,
    var args: Bundle? = null,
)
