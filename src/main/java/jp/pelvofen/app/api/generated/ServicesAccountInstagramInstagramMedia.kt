/*
 * Describes one media item read from JSON, mapping snake_case keys to camelCase properties.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so any missing key fails decoding; duplicate tag_candidates numbers
 * collapse in the Set.
 */
@Serializable
data class ServicesAccountInstagramInstagramMedia(
    /**
     * 画像URL
     */
    @SerialName("image_url") val imageUrl: String,
    /**
     * サムネイル画像URL
     */
    @SerialName("thumbnail_url") val thumbnailUrl: String,
    /**
     * ID
     */
    val id: String,
    /**
     * キャプション
     */
    val caption: String,
    /**
     * 取り込み済みか
     */
    val imported: Boolean,
    /**
     * サブ画像
     */
    @SerialName("sub_images") val subImages: List<ServicesAccountInstagramInstagramImage>,
    @SerialName("tag_candidates") val tagCandidates: Set<Int>
)
