/*
 * Declares NbMenuDebug as an empty class with no members or state.
 */
package jp.pelvofen.app.view.menu

class NbMenuDebug
