package jp.pelvofen.kotlin.model.salon.detail

/**
 * Event type with no fields, so its instances carry nothing beyond their type.
 */
class SalonDetailSelectedMenuEvent
