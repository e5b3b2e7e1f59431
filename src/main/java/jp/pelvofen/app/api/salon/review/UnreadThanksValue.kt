/*
 * Pairs an unread thanks with the salon returned alongside it.
 */
package jp.pelvofen.app.api.salon.review

import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.reservation.Thanks

class UnreadThanksValue(
    val thanks: Thanks,
    val salon: Salon,
) {

}
