/*
 * Holds one user's id together with a mutable list of awarded years, which starts empty.
 */
package jp.pelvofen.app.view.user

class UserAwardItem (
    val userId: Int,
) {
    val awardedYearList = mutableListOf<Int>()
}
