/*
 * Declares Footer, an empty class with no members.
 */
package jp.pelvofen.kotlin.view.binder.photo.upload

class Footer
