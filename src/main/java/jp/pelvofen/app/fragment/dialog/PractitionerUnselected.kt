/*
 * Empty marker type for the row that clears the practitioner choice.
 */
package jp.pelvofen.app.fragment.dialog

class PractitionerUnselected
