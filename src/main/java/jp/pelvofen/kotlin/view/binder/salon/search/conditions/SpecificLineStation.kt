/*
 * Wraps one Station for rows bound by SpecificLineStationHolder.
 */
package jp.pelvofen.kotlin.view.binder.salon.search.conditions

import jp.pelvofen.kotlin.model.salon.master.Station

class SpecificLineStation(val value: Station)
