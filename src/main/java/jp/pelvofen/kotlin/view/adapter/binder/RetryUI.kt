/*
 * Carries a retry button's text and the action its click runs.
 */
package jp.pelvofen.kotlin.view.adapter.binder

class RetryUI(val message: String, val onClickCallback: () -> Unit)
