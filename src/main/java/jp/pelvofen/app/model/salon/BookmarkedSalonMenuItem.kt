package jp.pelvofen.app.model.salon

import jp.pelvofen.app.api.generated.ServicesSalonsMenusBookmarkBookmarkedSalonMenuRecord
import jp.pelvofen.app.model.common.Record

/**
 * 気になったよメニューのアイテムモデル
 *
 */
class BookmarkedSalonMenuItem(
    val v: ServicesSalonsMenusBookmarkBookmarkedSalonMenuRecord,
) : Record()
