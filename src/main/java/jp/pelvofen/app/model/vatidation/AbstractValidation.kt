/*
 * Base for validations of one named target. execute stores the input, resets the result to FAILURE
 * and calls the subclass validator, which is expected to call finish. finish records the result,
 * clears or updates the registered error holders and notifies observers. Server errors go through
 * errorHandler into beforeDisplayError and a failing finish.
 */
package jp.pelvofen.app.model.vatidation

import jp.pelvofen.app.api.ResponseError
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.view.common.ValidateErrorHandler
import jp.pelvofen.app.view.common.ValidationErrorHolder

abstract class AbstractValidation<Input : Any>(val validationTarget: String, input: Input) :
        Observable() {

    enum class ValidationResult { SUCCESS, FAILURE }

    /**
     * Created on first access; it picks the error keyed by validationTarget, shows it through
     * beforeDisplayError, then finishes with FAILURE.
     */
    val errorHandler by lazy {
        object : ValidateErrorHandler<ResponseError>(this.validationTarget) {
            override fun parseError(error: ResponseError?) = parseErrorMessage(error)

            override fun displayError(message: String) {
                beforeDisplayError(message)
                finish(ValidationResult.FAILURE)
            }
        }
    }

    var input = input

    /**
     * Starts as FAILURE, so isSuccess stays false until finish(SUCCESS).
     */
    private var resultState = ValidationResult.FAILURE

    private val resultLock = Any()

    open val isSuccess: Boolean get() = synchronized(resultLock) { resultState == ValidationResult.SUCCESS }

    protected var validationError = ""

    val errorMessage: String get() = validationError

    protected open fun beforeDisplayError(message: String) {
        errorHolders.forEach { it.notifyItemChanged(message) }
    }

    protected open fun parseErrorMessage(error: ResponseError?): String {
        // Yields an empty string when the error, its map or this target's entry is missing.
        return error?.errors?.get(validationTarget)?.message ?: ""
    }

    private val errorHolders = mutableListOf<ValidationErrorHolder<*>>()

    fun registerErrorHolder(errorHolder: ValidationErrorHolder<*>) {
        // Duplicates are ignored so each holder is notified once per change.
        if (errorHolders.contains(errorHolder)) return
        errorHolders.add(errorHolder)
    }

    fun unregisterErrorHolder(errorHolder: ValidationErrorHolder<*>) {
        errorHolders.remove(errorHolder)
    }

    fun clearErrorHandler() {
        errorHolders.clear()
    }

    fun clear() {
        clearErrorHandler()
        unregisterAllObserver()
    }

    protected open fun success() {
        // An empty message clears each holder's displayed error.
        errorHolders.forEach { it.notifyItemChanged("") }
    }

    fun execute(input: Input) {
        // The validator runs under the lock; a synchronous finish from it re-enters the same
        // monitor, which JVM locks allow.
        synchronized(resultLock) {
            this.input = input
            resultState = ValidationResult.FAILURE
            validator(input)
        }
    }

    abstract fun validator(input: Input)

    fun finish(result: ValidationResult) {
        synchronized(resultLock) {
            // validationError is cleared only on success; a failure keeps whatever value it held.
            resultState = result

            if (result == ValidationResult.SUCCESS) {
                validationError = ""
                success()
            } else {
                failure()
            }

            // Observers are notified after holders are updated, while the lock is still held.
            notifyUpdate()
        }

    }

    protected open fun failure() {}
}
