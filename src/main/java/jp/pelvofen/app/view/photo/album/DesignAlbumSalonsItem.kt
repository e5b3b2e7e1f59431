/*
 * Holds the salon records that DesignAlbumSalonsHolder lays out in one row.
 */
package jp.pelvofen.app.view.photo.album

import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecord

class DesignAlbumSalonsItem(val salons: List<ServicesSalonsRecordBaseSimpleSalonRecord>)
