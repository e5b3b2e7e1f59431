/*
 * Holds one nail-note record decoded from JSON by kotlinx.serialization, mapping snake_case keys
 * such as visited_date onto Kotlin properties.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Salon, practitioner, duration and price default to null, so JSON may omit them, while a missing
 * id, gels, visited_date, memo or images key makes decoding throw; visitedDate stays an unparsed
 * string.
 */
@Serializable
data class ServicesNailnoteNailnoteRecord (

    @SerialName("id")
    val id: Int,

    @SerialName("salon")
    val salon: ServicesSalonsRecordBaseSimpleSalonRecord? = null,

    @SerialName("practitioner")
    val practitioner: ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord? = null,

    @SerialName("gels")
    val gels: String,

    @SerialName("visited_date")
    val visitedDate: String,

    @SerialName("duration")
    val duration: Int? = null,

    @SerialName("price")
    val price: Int? = null,

    @SerialName("memo")
    val memo: String,

    @SerialName("images")
    val images: List<NBImage>

)
