/*
 * Plain holder for a page's URL, title, description and image URL.
 */
package jp.pelvofen.kotlin.api

class NBUrlMetadata(
        val url: String,
        val title: String,
        val description: String,
        val imageUrl: String
)
