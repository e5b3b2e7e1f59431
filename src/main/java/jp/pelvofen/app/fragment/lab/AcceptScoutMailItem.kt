/*
 * Item type for AcceptScoutMailHolder rows, carrying no data.
 */
package jp.pelvofen.app.fragment.lab

class AcceptScoutMailItem
