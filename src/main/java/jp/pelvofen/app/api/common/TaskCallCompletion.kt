/*
 * Completes a task: a non-null result fires the success and finished callbacks only while the
 * heartbeat holder is absent or alive, then calls next. The task is unregistered in every case.
 */
package jp.pelvofen.app.api.common

class TaskCallCompletion<Res: Any>(private val result: Res?, private val task: NBApiOperations.Task<*, Res>, private val operations: NBApiOperations) {
    fun complete() {
        result?.let {
            val heartbeatSensible = task.heartbeatSensible
            if (heartbeatSensible == null || heartbeatSensible.isAlive) {
                task.successCallback.invoke(it)
                task.finishedCallback.invoke()
            }
            task.next()
        }
        operations.unregister(task)
        task.unregisterCancelable()
    }
}
