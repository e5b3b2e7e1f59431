package jp.pelvofen.kotlin.fragment.salon.reservation

/**
 * 非選択のネイリスト.
 * 指名無しの表示行を作る為のクラス.
 */
class PractitionerUnselected
