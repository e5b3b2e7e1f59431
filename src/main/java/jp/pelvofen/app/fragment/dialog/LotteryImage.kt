/*
 * Row model naming a drawable resource that LotteryImageHolder displays.
 */
package jp.pelvofen.app.fragment.dialog

class LotteryImage(val imageResourceId: Int)
