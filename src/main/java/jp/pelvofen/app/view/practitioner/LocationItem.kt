/*
 * Wraps a single salon record as an item model with no other state.
 */
package jp.pelvofen.app.view.practitioner

import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord

class LocationItem(val salon: ServicesSalonsRecordSalonRecord)
