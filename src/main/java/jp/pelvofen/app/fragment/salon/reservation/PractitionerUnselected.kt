package jp.pelvofen.app.fragment.salon.reservation

/**
 * 不指定ネイリストを表現するネイリスト
 */
class PractitionerUnselected
