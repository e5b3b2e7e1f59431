/*
 * Carries a salon record's state as a nested basic state plus four boolean flags.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * readyToPublish is read from and written to the ready_to_publish key.
 */
@Serializable
public data class ServicesSalonsRecordBaseBaseSalonRecordState(
    val value: CoreModelsSalonsBasicSalonState,
    val released: Boolean,
    val preparing: Boolean,
    val deleted: Boolean,
    @SerialName("ready_to_publish") val readyToPublish: Boolean,
)
