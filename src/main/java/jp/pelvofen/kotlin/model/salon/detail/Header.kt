/*
 * Detail item carrying the salon together with its list of image URLs.
 */
package jp.pelvofen.kotlin.model.salon.detail

import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.salon.SalonImageUrl

class Header(val salon: Salon, val images: List<SalonImageUrl>) : SalonDetail()
