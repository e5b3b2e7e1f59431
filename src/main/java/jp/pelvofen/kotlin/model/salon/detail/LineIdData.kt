package jp.pelvofen.kotlin.model.salon.detail

/**
 * Detail row whose title is always the literal "LINE" and whose data is the given id.
 */
class LineIdData(id: String) : DetailData("LINE", id)
