/*
 * Loads one salon by wrapping its id in a one-element batch request.
 */
package jp.pelvofen.kotlin.api.salon

import jp.pelvofen.kotlin.model.salon.Salon

class SalonByIdRequest(id: Int): SalonByIdsRequest<List<Salon>>(arrayOf(id))
