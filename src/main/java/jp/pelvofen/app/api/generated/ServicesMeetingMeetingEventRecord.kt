/*
 * Holds one meeting event decoded from JSON by kotlinx.serialization, with each snake_case key
 * mapped to its camelCase property by @SerialName and the organizer, location, partners and
 * schedules held as nested records. The cancel deadline is parsed by NBDatetimeSerializer.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys without a default (every non-null property here) must appear in the input or decoding
 * fails. The four nullable properties default to null, so their keys may be left out. The salon
 * plans decode into a Set, so repeated plans collapse into one.
 */
@Serializable
data class ServicesMeetingMeetingEventRecord(
    val id: Int,
    val organizer: ServicesMeetingMeetingEventRecordOrganizer,
    val kind: CoreModelsMeetingMeetingEventKind,
    @SerialName("pelvofen_lab_category")
    val pelvofenLabCategory: CoreModelsMeetingMeetingEventPelvofenLabCategory? = null,
    val title: String,
    val description: String,
    @SerialName("has_rich_description")
    val hasRichDescription: Boolean,
    val place: String,
    val address: String,
    val location: ServicesRecordsAreaGeoLocationRecord? = null,
    @SerialName("entry_begun")
    val entryBegun: Boolean,
    @SerialName("entry_ended")
    val entryEnded: Boolean,
    @SerialName("application_address_required")
    val applicationAddressRequired: Boolean,
    @SerialName("acceptable_salon_plans")
    val acceptableSalonPlans: Set<CoreModelsSalonsPlanSalonPlan>,
    @SerialName("acceptable_partners")
    val acceptablePartners: List<ServicesMeetingMeetingEventRecordPartner>,
    @SerialName("for_salon")
    val forSalon: Boolean,
    @SerialName("salon_url_required")
    val salonUrlRequired: Boolean,
    val cancelable: Boolean,
    @SerialName("cancel_deadline")
    @Serializable(with = NBDatetimeSerializer::class)
    val cancelDeadline: NBDatetime? = null,
    val images: List<NBImage>,
    @SerialName("pr_flag")
    val prFlag: Boolean,
    val aborted: Boolean,
    val schedules: List<ServicesMeetingMeetingEventRecordSchedule>,
)
