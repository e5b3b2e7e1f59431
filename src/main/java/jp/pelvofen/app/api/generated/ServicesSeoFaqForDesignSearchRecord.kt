/*
 * Question and answer pair for the design search FAQ.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesSeoFaqForDesignSearchRecord(
    val question: String,
    val answer: String,
)
