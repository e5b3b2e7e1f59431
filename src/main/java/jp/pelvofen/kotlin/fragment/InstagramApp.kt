/*
 * Empty model type that the gallery binds to the Instagram cell.
 */
package jp.pelvofen.kotlin.fragment

class InstagramApp
