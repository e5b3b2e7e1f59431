/*
 * Declares a class with no properties, constructor parameters or members.
 */
package jp.pelvofen.kotlin.view.binder.salon.search.conditions

class GpsItem
