/*
 * Has no fields or methods, so an instance carries only its type.
 */
package jp.pelvofen.app.model.salon.detail

class SalonDetailSelectedMenuEvent
