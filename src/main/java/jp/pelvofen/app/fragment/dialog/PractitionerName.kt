package jp.pelvofen.app.fragment.dialog

/**
 * The name row shown above each practitioner's times in TimeSelectionDialog.
 */
class PractitionerName(val name: String)
