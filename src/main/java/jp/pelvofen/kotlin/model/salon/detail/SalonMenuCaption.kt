package jp.pelvofen.kotlin.model.salon.detail

import jp.pelvofen.kotlin.model.salon.TaxIndication

/**
 * Caption pairing a message string with a TaxIndication value.
 */
class SalonMenuCaption(val message: String, val tax: TaxIndication)
