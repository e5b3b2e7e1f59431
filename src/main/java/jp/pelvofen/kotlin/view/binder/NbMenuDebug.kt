package jp.pelvofen.kotlin.view.binder

/**
 * Declares no members or constructor parameters.
 */
class NbMenuDebug
