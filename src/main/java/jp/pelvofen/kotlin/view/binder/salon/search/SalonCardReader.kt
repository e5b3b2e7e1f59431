/*
 * Declares an empty SalonCardReader class with no members.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

class SalonCardReader
