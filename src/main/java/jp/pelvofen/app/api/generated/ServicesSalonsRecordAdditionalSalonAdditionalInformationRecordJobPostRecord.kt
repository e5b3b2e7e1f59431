package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 求人情報
 *
 */
@Serializable
@Suppress("unused")
public data class ServicesSalonsRecordAdditionalSalonAdditionalInformationRecordJobPostRecord(
    val id: Int,
    val image: NBImage,
    @SerialName("catch_phrase")
    val catchPhrase: String,
    /**
     * サロンからのメッセージ
     */
    val message: String,
    @SerialName("employment_patterns")
    val employmentPatterns: List<ServicesSalonsRecordAdditionalSalonAdditionalInformationRecordJobPostRecordEmploymentPattern>,
    @SerialName("job_type")
    val jobType: String,
    @SerialName("job_description")
    val jobDescription: String,
    val salary: String,
    val hours: String,
    val holidays: String,
    val welfare: String,
    val education: String,
    val qualification: String,
    @SerialName("process_after_submission")
    val processAfterSubmission: String,
)
