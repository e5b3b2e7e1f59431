/*
 * Holds a single integer price value for a design detail item.
 */
package jp.pelvofen.app.view.photo.detail

class DesignDetailPrice(val value: Int)
