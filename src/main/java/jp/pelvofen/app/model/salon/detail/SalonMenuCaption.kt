/*
 * Pairs a caption message with its tax indication value.
 */
package jp.pelvofen.app.model.salon.detail

import jp.pelvofen.app.api.generated.UtilsTaxIndication

class SalonMenuCaption(
    val message: String,
    val tax: UtilsTaxIndication
)
