/*
 * Exposes the parent object of an implementing type through parent().
 */
package jp.pelvofen.binder;

public interface ParentTraceable<P> { P parent(); }
