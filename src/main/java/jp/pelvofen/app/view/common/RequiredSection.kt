package jp.pelvofen.app.view.common

/**
 * Section title row marked as required (RequiredSectionHolder).
 */
class RequiredSection(val title: String)
