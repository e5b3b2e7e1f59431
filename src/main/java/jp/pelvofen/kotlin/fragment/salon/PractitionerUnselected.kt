/*
 * Stateless model type for the row bound by PractitionerUnselectedHolder.
 */
package jp.pelvofen.kotlin.fragment.salon

class PractitionerUnselected
