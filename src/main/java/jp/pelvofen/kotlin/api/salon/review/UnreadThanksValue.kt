/*
 * Bundles one Thanks and one Salon as two read-only properties.
 */
package jp.pelvofen.kotlin.api.salon.review

import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.salon.talk.Thanks

class UnreadThanksValue(
    val thanks:Thanks,
    val salon: Salon)
