/*
 * Marker model with no data, paired with the title row holder.
 */
package jp.pelvofen.app.view.salon.reservation

class TitleItem
