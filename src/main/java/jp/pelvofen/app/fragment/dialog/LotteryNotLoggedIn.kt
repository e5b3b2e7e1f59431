/*
 * Class with no members, so an instance carries no data beyond its type.
 */
package jp.pelvofen.app.fragment.dialog

class LotteryNotLoggedIn
