/*
 * Holds two required boolean flags read from serialized data.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName binds properties to snake_case keys such as many_regulars.
 */
@Serializable
data class ServicesSalonsRecordSummarySalonSummaryRecordBadge(

	@SerialName("many_regulars")
	val manyRegulars: Boolean,

	@SerialName("many_designs")
	val manyDesigns: Boolean

)
