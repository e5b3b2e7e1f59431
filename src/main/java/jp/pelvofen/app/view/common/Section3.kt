package jp.pelvofen.app.view.common

/**
 * Section title row in the third style (Section3Holder).
 */
class Section3(val title: String)
