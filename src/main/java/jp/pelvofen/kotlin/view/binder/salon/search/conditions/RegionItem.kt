/*
 * Observable region entry holding the region, a prefecture list and the BooleanModel that
 * RegionHolder's arrow and click use.
 */
package jp.pelvofen.kotlin.view.binder.salon.search.conditions

import jp.pelvofen.kotlin.model.common.BooleanModel
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.salon.master.Prefecture
import jp.pelvofen.kotlin.model.salon.master.Region

class RegionItem(val value: Region, val prefs: List<Prefecture>, val toggle: BooleanModel) : Observable()
