package jp.pelvofen.app.model.salon.detail

/**
 * 編集部コメントの行.
 */
class EditorialComment(detail: String) : SalonDetail() {
    val comment: String = detail
}
