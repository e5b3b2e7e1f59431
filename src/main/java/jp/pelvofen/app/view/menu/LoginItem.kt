package jp.pelvofen.app.view.menu

/**
 * Has no state, so instances differ only by their type.
 */
class LoginItem
