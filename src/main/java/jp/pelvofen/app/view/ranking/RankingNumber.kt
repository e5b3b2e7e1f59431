/*
 * Carries the rank that RankingNumberHolder draws as a badge.
 */
package jp.pelvofen.app.view.ranking

class RankingNumber(val rank: Int)
