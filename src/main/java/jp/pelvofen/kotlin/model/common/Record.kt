/*
 * Abstract Eventer subtype that declares no members of its own.
 */
package jp.pelvofen.kotlin.model.common

abstract class Record : Eventer()
