/*
 * Pairs a salon with its notification preference groups and a click action, which SalonItemHolder
 * calls with the item itself.
 */
package jp.pelvofen.app.fragment.menu

import jp.pelvofen.app.api.generated.ServicesNotificationNotification_preferenceNotificationPreferenceGroupRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord

class SalonItem(
    val salon: ServicesSalonsRecordSalonRecord,
    val group: List<ServicesNotificationNotification_preferenceNotificationPreferenceGroupRecord>,
    val onClick:(SalonItem)->Unit
)
