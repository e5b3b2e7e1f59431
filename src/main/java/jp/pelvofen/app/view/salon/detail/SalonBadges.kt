/*
 * Holds three badge flags for a salon, built either directly or from a salon API record, and
 * exposes whether any badge is set.
 */
package jp.pelvofen.app.view.salon.detail

import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.util.Intermediary

class SalonBadges(
    val onlinePaymentAvailable: Boolean,
    val manyRegulars: Boolean,
    val manyDesigns: Boolean
) {
    constructor(model: ServicesSalonsRecordSalonRecord) : this(
        Intermediary.ForSalon.onlinePaymentAvailable(model),
        model.badge.manyRegulars,
        model.badge.manyDesigns
    )

    /**
     * True when at least one flag is true.
     */
    val displayEnabled: Boolean = onlinePaymentAvailable or manyRegulars or manyDesigns
}
