/*
 * Detail row titled LINE whose text is the given id.
 */
package jp.pelvofen.app.model.salon.detail

class LineIdData(
    id: String
) : DetailData("LINE", id)
