/*
 * Pairs a salon menu record with the Tax used to format its prices.
 */
package jp.pelvofen.app.view.salon.reservation

import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.model.salon.Tax

class ConfirmMenuItem(
    val menu: ServicesRecordsSalonsMenusSalonMenuRecord,
    val tax: Tax
)
