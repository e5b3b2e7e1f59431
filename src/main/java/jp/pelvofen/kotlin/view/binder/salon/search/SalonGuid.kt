/*
 * A stateless marker model that the salon guide banner holder is bound to.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

class SalonGuid
