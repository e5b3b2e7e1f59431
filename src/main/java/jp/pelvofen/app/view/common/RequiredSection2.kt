package jp.pelvofen.app.view.common

/**
 * Section title row marked as required, in the second style (RequiredSection2Holder).
 */
class RequiredSection2(val title: String)
