/*
 * Carries one salon, held as NBSalon, for SimpleSalonHolder, together with a thumbnail side that
 * the holder passes through px() and an optional event sent on reservation taps. The three
 * secondary constructors wrap different salon record types in NBSalon. They keep the same
 * defaults: an icon size of 48 and no event.
 */
package jp.pelvofen.app.view.salon

import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.salon.NBSalon
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.util.FirebaseManager

class SimpleSalonHolderItem(
        val value: NBSalon,
        val iconSize: Int = 48,
        val reservationTapEvent: FirebaseManager.Event? = null
): Observable() {

    constructor(salon: Salon,
                iconSize: Int = 48,
                reservationTapEvent: FirebaseManager.Event? = null
    ) : this(NBSalon(salon), iconSize, reservationTapEvent)

    constructor(salon: ServicesSalonsRecordBaseSimpleSalonRecord,
                iconSize: Int = 48,
                reservationTapEvent: FirebaseManager.Event? = null
    ) : this(NBSalon(salon), iconSize, reservationTapEvent)

    constructor(salon: ServicesSalonsRecordSalonRecord,
                iconSize: Int = 48,
                reservationTapEvent: FirebaseManager.Event? = null
    ) : this(NBSalon(salon), iconSize, reservationTapEvent)

}
