package jp.pelvofen.app.view.menu

/**
 * Row model asking the user to log in; message is the text shown above the button (the menus'
 * login row shows none).
 */
class LoginItem(val message: String = "")
