package jp.pelvofen.kotlin.view.binder

/**
 * Memberless model type that OtherAppConfigItemHolder binds against.
 */
class OtherAppConfigItem
