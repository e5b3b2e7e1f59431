/*
 * Wraps a City with a flag that CityItemHolder uses for the title indent.
 */
package jp.pelvofen.kotlin.view.binder.salon.search.conditions

import jp.pelvofen.kotlin.model.salon.master.City

class CityItem(val value: City, val hasMajorCity: Boolean)
