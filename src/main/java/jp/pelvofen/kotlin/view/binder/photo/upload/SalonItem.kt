/*
 * Plain data for one salon row: name, id and menu groups.
 */
package jp.pelvofen.kotlin.view.binder.photo.upload

import jp.pelvofen.kotlin.model.salon.MenuGroup

class SalonItem(val name : String, val salonId : Int, val menuGroups : List<MenuGroup>)
