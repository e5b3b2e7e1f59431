/*
 * Detail item that holds one headline string and has no title.
 */
package jp.pelvofen.kotlin.model.salon.detail

class Headline(val headline: String) : SalonDetail()
