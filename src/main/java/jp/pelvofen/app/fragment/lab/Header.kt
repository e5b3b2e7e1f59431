/*
 * Stateless marker item; its class alone selects HeaderHolder.
 */
package jp.pelvofen.app.fragment.lab

class Header
