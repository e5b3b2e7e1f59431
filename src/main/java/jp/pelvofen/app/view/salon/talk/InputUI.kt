/*
 * Declares the empty InputUI class in the salon talk view package.
 */
package jp.pelvofen.app.view.salon.talk

class InputUI
