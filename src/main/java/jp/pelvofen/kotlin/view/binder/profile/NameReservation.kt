/*
 * Pairs the practitioners and salons offered by a reservation row; practitioners are matched to
 * salons through salonId.
 */
package jp.pelvofen.kotlin.view.binder.profile

import jp.pelvofen.kotlin.model.salon.Practitioner
import jp.pelvofen.kotlin.model.salon.Salon

class NameReservation(
    val practitioners: List<Practitioner>,
    val salons: List<Salon>,
)
