/*
 * Combines two deferred results into one that is true only when both are true.
 */
package jp.pelvofen.app.fragment.salon.search

import kotlinx.coroutines.Deferred

// Job1 エラーならJob2を待たず、即時falseを返す
suspend fun reloadAwaitBoth(job1: Deferred<Boolean>, job2: Deferred<Boolean>) =
    job1.await().run {
        if (this) {
            job2.await()
        } else
            this
    }
