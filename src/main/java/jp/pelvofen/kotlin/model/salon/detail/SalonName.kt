/*
 * Detail row holding a salon, for display as its name.
 */
package jp.pelvofen.kotlin.model.salon.detail

import jp.pelvofen.kotlin.model.salon.Salon

class SalonName(val salon: Salon) : SalonDetail()
