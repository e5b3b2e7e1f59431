/*
 * Wraps the list of salons that one salons row binds.
 */
package jp.pelvofen.kotlin.view.adapter.binder.album

import jp.pelvofen.kotlin.model.salon.Salon

class DesignAlbumSalonsItem(val salons: List<Salon>)
