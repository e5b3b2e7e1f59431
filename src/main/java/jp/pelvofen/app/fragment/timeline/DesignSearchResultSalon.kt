package jp.pelvofen.app.fragment.timeline

import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecord
import jp.pelvofen.app.model.common.Observable

/**
 *
 * 詳細な検索条件を設定した際のデザイン画像と、その画像と紐づけされたサロンの情報。
 *
 */
class DesignSearchResultSalon(
        val photo: ServicesPhotosRecordPhotoRecord,
        val salon: ServicesSalonsRecordBaseSimpleSalonRecord,
        val restorePhotoId: () -> Int
): Observable()
