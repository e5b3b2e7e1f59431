/*
 * Section header carrying the expanded model for tab switching.
 */
package jp.pelvofen.kotlin.model.salon.detail

import jp.pelvofen.kotlin.view.adapter.core.SectionHeaderItem

class TabSwitch(val model: SalonExpandedModel) : SectionHeaderItem
