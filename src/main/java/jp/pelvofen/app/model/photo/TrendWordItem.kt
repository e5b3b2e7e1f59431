package jp.pelvofen.app.model.photo

import jp.pelvofen.app.api.generated.ServicesPhotosPopularWeeklyTrendWordsRecordItem
import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecord
import jp.pelvofen.app.model.common.Record

/**
 * トレンドワードアイテム
 */
class TrendWordItem(val photo: ServicesPhotosRecordPhotoRecord, val item: ServicesPhotosPopularWeeklyTrendWordsRecordItem) : Record()
