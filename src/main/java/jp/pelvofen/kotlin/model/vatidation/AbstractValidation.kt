/*
 * Holds one validation result for a target field under a lock and reports it to observers and
 * registered error holders. A round starts with execute, which resets the result to FAILURE and
 * calls the subclass validator. The validator, or the shared errorHandler, ends the round with
 * finish, which records the result, runs the success or failure hook and notifies observers.
 */
package jp.pelvofen.kotlin.model.vatidation

import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.view.binder.ValidationErrorHolder
import jp.pelvofen.model.core.validation.ValidateErrorHandler

abstract class AbstractValidation<Input: Any>(
    val validationTarget: String,
    var input: Input
) : Observable() {

    enum class ValidationResult { SUCCESS, FAILURE }

    /**
     * Created on first use; a displayed error pushes the message to the holders and finishes the
     * round as FAILURE.
     */
    val errorHandler: ValidateErrorHandler<ResponseError> by lazy {
        object : ValidateErrorHandler<ResponseError>(validationTarget) {
            override fun parseError(error: ResponseError?) = parseErrorMessage(error)
            override fun displayError(message: String) {
                beforeDisplayError(message)
                finish(ValidationResult.FAILURE)
            }
        }
    }

    private var resultState = ValidationResult.FAILURE
    private val resultLock = Any()
    private var validationError = ""

    protected fun getValidationError(): String = validationError

    fun setValidationError(validationError: String) {
        this.validationError = validationError
    }

    val errorMessage: String
        get() = validationError

    /**
     * Reads false until a finish with SUCCESS, and false again as soon as a new execute starts.
     */
    open val isSuccess: Boolean
        get() {
            synchronized(resultLock) {
                return resultState == ValidationResult.SUCCESS
            }
        }

    private val errorHolders = mutableListOf<ValidationErrorHolder<*>>()

    fun registerErrorHolder(errorHolder: ValidationErrorHolder<*>) {
        // Duplicate registrations are ignored, so each holder is notified once per result.
        if (errorHolders.contains(errorHolder)) {
            return
        }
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

    protected open fun beforeDisplayError(message: String) {
        errorHolders.forEach { it.notifyItemChanged(message) }
    }

    /**
     * Looks up the error entry keyed by this target; a null error, a missing entry or a null
     * message gives an empty string.
     */
    protected open fun parseErrorMessage(error: ResponseError?) = error?.errors?.get(validationTarget)?.message ?: ""

    protected open fun success() {
        errorHolders.forEach { it.notifyItemChanged("") }
    }

    protected open fun failure() {}

    /**
     * このメソッド内にバリデータを実装してください。
     */
    abstract fun validator(input: Input)

    /**
     * 再度Validationを実行する際は、このメソッドを呼んでください。
     */
    fun execute(input: Input) {
        synchronized(resultLock) {
            this.input = input
            resultState = ValidationResult.FAILURE
            // The validator may call finish before returning; JVM monitors are reentrant, so
            // taking the lock again there does not block.
            validator(input)
        }
    }

    /**
     * Validation完了時にこのメソッドを呼んでください。
     */
    fun finish(result: ValidationResult) {
        synchronized(resultLock) {
            resultState = result
            if (result == ValidationResult.SUCCESS) {
                validationError = ""
                success()
            } else {
                failure()
            }
            notifyUpdate()
        }
    }
}
