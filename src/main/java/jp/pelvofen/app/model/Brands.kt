/*
 * Keeps brand records in one shared list that loads from the GetBrands API while empty and is
 * served from memory afterwards; the lock guards reading and replacing its contents.
 */
package jp.pelvofen.app.model

import java.util.concurrent.locks.ReentrantLock
import jp.pelvofen.app.api.generated.GetBrands
import jp.pelvofen.app.api.generated.ServicesBrandBrandRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.Result
import kotlin.concurrent.withLock
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class Brands private constructor() :
	ArrayList<ServicesBrandBrandRecord>(),
	RequestCancelable by RequestCancelEntity() {

	companion object {
		private var instance: Brands? = null

		fun instance(): Brands {
			if (this.instance == null) {
				val brands = Brands()
				instance = brands
			}

			return instance as Brands
		}
	}

	private val lock = ReentrantLock()

	/**
	 * Suspends until one result is ready: the cached list if it is non-empty, otherwise the
	 * freshly loaded list or the request's error, with this list acting as the request's cancel
	 * handle.
	 */
	suspend fun fetch() = suspendCoroutine<Result<List<ServicesBrandBrandRecord>>> { cont ->

		this.lock.withLock {
			if (this.isNotEmpty()) {
				cont.resume(Result(this))
				return@suspendCoroutine
			}
		}

		GetBrands.api.call(GetBrands.Request(), cancelable = this)
			.success {
				this.lock.withLock {
					this.clear()
					this.addAll(it.data)
				}
				cont.resume(Result(this))
			}.error {
				cont.resume(Result(it))
			}
	}
}
