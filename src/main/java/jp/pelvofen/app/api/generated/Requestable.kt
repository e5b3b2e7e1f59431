/*
 * Marker interface with no members, implemented by request types such as RankingUser's.
 */
package jp.pelvofen.app.api.generated

interface Requestable
