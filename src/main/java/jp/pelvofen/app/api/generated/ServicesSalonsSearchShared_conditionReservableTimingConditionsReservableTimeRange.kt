package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * Either bound may be null for an open-ended range.
 */
@Serializable
data class ServicesSalonsSearchShared_conditionReservableTimingConditionsReservableTimeRange(
    val lower: CoreModelsSalonsBasicEventTime? = null,
    val upper: CoreModelsSalonsBasicEventTime? = null,
)
