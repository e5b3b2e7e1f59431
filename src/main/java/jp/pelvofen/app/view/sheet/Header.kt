/*
 * Empty marker type whose instances stand for the list's header row.
 */
package jp.pelvofen.app.view.sheet

class Header
