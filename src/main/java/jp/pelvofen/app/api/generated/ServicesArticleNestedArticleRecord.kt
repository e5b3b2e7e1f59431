/*
 * Describes an article record as decoded from JSON by kotlinx.serialization, mapping snake_case
 * keys onto camelCase properties and nesting space, theme, category, writer and node records. Both
 * datetime fields go through NBDatetimeSerializer.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only openDatetime and newerVersionId may be missing from the input and then become null.
 * Omitting any other key, updateDatetime included, makes decoding fail with a
 * SerializationException.
 */
@Serializable
public data class ServicesArticleNestedArticleRecord(
    public val id: Int,
    public val title: String,
    public val description: String,
    public val eyecatch: NBImage,
    @SerialName("open_datetime")
    @Serializable(with = NBDatetimeSerializer::class)
    public val openDatetime: NBDatetime? = null,
    @SerialName("pr_flag")
    public val prFlag: Boolean,
    @SerialName("bookmark_count")
    public val bookmarkCount: Int,
    @SerialName("newer_version_id")
    public val newerVersionId: Int? = null,
    public val space: ServicesArticleNestedArticleRecordSpace,
    public val theme: ServicesArticleThemeArticleThemeRecord,
    public val categories: List<ServicesArticleArticleSpaceRecordCategory>,
    public val writers: List<ServicesArticleWriterWriterRecord>,
    public val nodes: List<ServicesArticleNodesNodeRecord>,
    @SerialName("footer_nodes")
    public val footerNodes: List<ServicesArticleNodesNodeRecord>,
    @SerialName("meta_title")
    public val metaTitle: String,
    @SerialName("meta_description")
    public val metaDescription: String,
    @SerialName("update_datetime")
    @Serializable(with = NBDatetimeSerializer::class)
    public val updateDatetime: NBDatetime,
)
