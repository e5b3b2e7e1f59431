package jp.pelvofen.kotlin.model.salon.detail

/**
 * Event that carries a Tab from the expanded salon model plus a reselected flag.
 */
class SalonDetailTabSwitchEvent(val tab: SalonExpandedModel.Tab, val reselected: Boolean)
