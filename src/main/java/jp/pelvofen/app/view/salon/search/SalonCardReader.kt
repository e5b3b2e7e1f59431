/*
 * Declares SalonCardReader, an empty class with no members.
 */
package jp.pelvofen.app.view.salon.search

class SalonCardReader
