/*
 * Pairs a display title and id with the Boolean written to hasVideo.
 */
package jp.pelvofen.app.view.photo.search

class PhotoContentValue(val title : String, val id : Int, val value : Boolean)
