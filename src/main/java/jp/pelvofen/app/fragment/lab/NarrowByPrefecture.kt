/*
 * Holds the prefecture items that NarrowByPrefectureHolder renders as toggle rows.
 */
package jp.pelvofen.app.fragment.lab

class NarrowByPrefecture(
    val prefectures: List<PrefectureItem>
)
