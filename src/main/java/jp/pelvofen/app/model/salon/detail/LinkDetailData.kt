package jp.pelvofen.app.model.salon.detail

/**
 * Row of a title and a value that opens url when tapped. Callers check the values before adding
 * the row, so a null here stands for an empty string.
 */
class LinkDetailData(title: String, data: String?, url: String?) : DetailData(title, data ?: "") {
    val url: String = url ?: ""
}
