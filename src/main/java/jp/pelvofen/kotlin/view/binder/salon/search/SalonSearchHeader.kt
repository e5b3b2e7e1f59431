/*
 * Carries a SalonSearchConditions value for the salon search header.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

import jp.pelvofen.kotlin.model.SalonSearchConditions

class SalonSearchHeader(val conditions: SalonSearchConditions)
