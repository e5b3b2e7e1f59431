package jp.pelvofen.app.model.common

/**
 * リストモデルの基底.
 * A MutableList that is also an Eventer: observers hear notifyUpdate, EventObservers the list
 * events (ListAddEvent, ListSetEvent, ListRemoveEvent) the subclasses post.
 */
abstract class AbstractListModel<T> : Eventer(), MutableList<T>
