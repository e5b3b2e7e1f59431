package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * begin and end are dates in "YYYY-MM-DD" form.
 */
@Serializable
data class ServicesPhotosPopularWeeklyTrendWordsRecord(
    val begin: String,
    val end: String,
    val items: List<ServicesPhotosPopularWeeklyTrendWordsRecordItem>,
)
