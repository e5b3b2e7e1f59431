/*
 * Empty model type that BottomHolder binds its row to.
 */
package jp.pelvofen.kotlin.activity

class BottomUI {}
