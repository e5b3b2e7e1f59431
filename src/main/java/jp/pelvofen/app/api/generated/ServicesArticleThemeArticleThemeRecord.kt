/*
 * Holds one article theme record: ten colour values as strings plus an integer id and a name,
 * mapped by kotlinx.serialization from snake_case keys such as "color_base_text" to camelCase
 * properties.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * No property is nullable or has a default, so decoding fails when any of these twelve keys is
 * missing or null.
 */
@Serializable
data class ServicesArticleThemeArticleThemeRecord(
    @SerialName("color_base_text") val colorBaseText: String,
    @SerialName("color_0") val color0: String,
    @SerialName("color_1") val color1: String,
    @SerialName("color_2") val color2: String,
    @SerialName("color_3") val color3: String,
    @SerialName("color_4") val color4: String,
    @SerialName("color_header1") val colorHeader1: String,
    @SerialName("color_header2") val colorHeader2: String,
    @SerialName("color_link_button") val colorLinkButton: String,
    @SerialName("color_link_button_text") val colorLinkButtonText: String,
    val id: Int,
    val name: String
)
