/*
 * Wraps one salon record as an observable list entry for the practitioner detail model.
 */
package jp.pelvofen.app.model.salon.practitioner

import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.model.common.Observable

class PractitionerOriginItem (
    val salon: ServicesSalonsRecordSalonRecord
) : Observable()
