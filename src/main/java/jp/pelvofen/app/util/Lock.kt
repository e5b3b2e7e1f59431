/*
 * Holds one value and takes a reentrant lock for each get and each set, so reads and writes never
 * overlap.
 */
package jp.pelvofen.app.util

import java.util.concurrent.locks.ReentrantLock

class Lock<T>(private var value: T) {
	private val lock = ReentrantLock()
	fun get(): T {
		lock.lock()
		try {
			return value
		} finally {
			lock.unlock()
		}
	}

	fun set(v: T) {
		lock.lock()
		try {
			value = v
		} finally {
			lock.unlock()
		}
	}
}
