/*
 * Data-less model that marks the login row in a menu list.
 */
package jp.pelvofen.kotlin.view.binder

class LoginItem
