/*
 * Empty model type that gives the confirmation title row its item type.
 */
package jp.pelvofen.kotlin.view.binder.salon.reservation

class TitleItem
