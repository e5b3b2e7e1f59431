/*
 * An empty class with no data, serving as the condition row's model type.
 */
package jp.pelvofen.app.abtest

class OldEditCondition
