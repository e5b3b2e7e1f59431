/*
 * Marker model for the camera shortcut cell in the gallery.
 */
package jp.pelvofen.kotlin.fragment

class Camera
