/*
 * Suggests hashtag completions for text being typed and writes a chosen tag back into an EditText.
 * find stores the text and posts a message that the inner Handler processes 200 ms later. The
 * handler takes the word being typed at the end of the text and launches a coroutine that queries
 * PhotoFindHashTags with it. The results then replace the list contents. clearNotify and the list
 * views synchronize on this, while the pending job is swapped under lock.
 */
package jp.pelvofen.app.model.photo

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.widget.EditText
import java.util.concurrent.locks.ReentrantLock
import jp.pelvofen.app.api.generated.PhotoFindHashTags
import jp.pelvofen.app.api.generated.ServicesPhotosHashTagRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.util.HeartbeatSensible
import kotlin.concurrent.withLock
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class HashTagModel(
        val conditions:PhotoSearchConditions,
        trigger:String = "",
        private val heartbeatSensible: HeartbeatSensible) : ListModel<Wrap<ServicesPhotosHashTagRecord>>() {
    companion object {
        private const val FIND_MESSAGE_ID = 1
    }

    /**
     * Returns the hashtag words in str without their leading # or ＃, skipping any match equal to
     * exclude; e.g. "#dog #ca" with exclude "#ca" gives ["dog"]. Returns null for null or empty
     * input.
     */
    internal fun hashTagList(str:String?, exclude: String) : List<String>? {
        if(TextUtils.isEmpty(str)) return null
        return hashPattern.findAll(str!!).mapNotNull {
            if(it.value != exclude)
                it.value.substring(1, it.value.length)
            else
                null
        }.toList()
    }

    /**
     * The running lookup coroutine; it is read and replaced under lock so a newer search can
     * cancel an older one.
     */
    internal var job: Job? = null

    override fun removeAt(index:Int): Wrap<ServicesPhotosHashTagRecord> {
        return super.removeAt(index)
    }

    /**
     * Snapshot of the current items taken under the instance monitor, so callers can iterate while
     * a search replaces the contents.
     */
    val copyList: List<Wrap<ServicesPhotosHashTagRecord>>
        get() {
            synchronized(this) {
                return this.map { it }
            }
        }

    /**
     * Resets all search state and empties the list, then notifies observers so the suggestions
     * disappear.
     */
    private fun clearNotify() {
        synchronized(this) {
            prefix = ""
            str = ""
            lookedUpStr = ""
            clear()
            notifyUpdate()
        }
    }

    /**
     * Current suggestions rendered as "#word" strings.
     */
    val tagStringList: List<String> get() = synchronized(this) { this.map { "#${it.value.word}" } }

    /**
     * Runs each debounced search on the thread that created the model; it does nothing once
     * heartbeatSensible reports the owner is no longer alive.
     */
    private inner class Handler : android.os.Handler() {
        override fun handleMessage(msg: Message) {
            if(!heartbeatSensible.isAlive) return
            val msg = if(msg.what == FIND_MESSAGE_ID) msg else null ?: return
            val str = msg.data?.getString("str") ?: ""
            lock.withLock {
                // The earlier lookup is cancelled first so its results cannot overwrite those for
                // newer text.
                job?.cancel()
                job = null
                if(str.isEmpty()) {
                    clearNotify()
                    return@handleMessage
                }
                // Only the last token of the input is checked; if it doesn't match the trigger
                // pattern, the suggestions are cleared.
                if(hashtagPattern.find(str.split("\\s", "　", " ", "\n").lastOrNull() ?: "") == null) {
                    clearNotify()
                    return@handleMessage
                }
                // The prefix is the trailing run of characters that are neither # nor whitespace,
                // e.g. "a #ca" gives "ca". Repeating the same prefix and text skips a new request.
                inputTargetPattern.find(str)?.let {
                    if(prefix == it.value && lookedUpStr == str) return

                    prefix = it.value
                    lookedUpStr = str
                    job = MainScope().launch {
                        // Suspends until the API call finishes, so job stays set for the whole
                        // request.
                        suspendCancellableCoroutine<Boolean> { cancelableCoroutine ->
                            PhotoFindHashTags.api.call(
                                PhotoFindHashTags.Request(
                                    prefix,
                                    hashTagList(str, "#$prefix")?.toSet(),
                                    null,
                                    null,
                                    true
                                )
                            ).success {
                                // Results replace the whole list rather than being appended.
                                clear()
                                addAll(it.data.map { Wrap(it) })
                                notifyUpdate()
                            }.finished {
                                // Resuming in finished rather than success lets the coroutine end
                                // even when the call doesn't succeed.
                                cancelableCoroutine.resume(true)
                            }
                        }
                        // Clearing job under the lock shows the next search that no request is in
                        // flight.
                        lock.withLock {
                            job = null
                        }
                    }
                } ?: kotlin.run {
                    // With no trailing word, the suggestions are cleared.
                    clearNotify()
                }
            }
        }
    }

    private val handler = Handler()
    internal var prefix = ""
    private var str = ""
    private var lookedUpStr = ""
    private val hashPattern = "[#＃]([^\\s#＃]+)".toRegex()
    private val inputTargetPattern = "([^#＃\\s]*)$".toRegex()
    /**
     * Matches trigger followed by at least one character at the end of the text it is given.
     */
    private val hashtagPattern = "($trigger.+)$".toRegex()
    /**
     * Stores the latest text and reposts the search message, dropping any pending one, so a search
     * runs only after 200 ms with no further calls.
     */
    fun find(str: String) {
        if(!heartbeatSensible.isAlive) return
        synchronized(this) {
            this.str = str
        }
        handler.removeMessages(Companion.FIND_MESSAGE_ID)
        handler.sendMessageDelayed(
            Message().apply {
                what = FIND_MESSAGE_ID
                data = Bundle().apply {
                        putString("str", str)
                    }
            },
            200
        )
    }
    fun selectedHashTag(hashTag: String, editWord: EditText) {
        clearNotify()
        val str = editWord.text.toString()
        val hashTag = "#${hashTag}"
        var lineIndex = 0
        val lines = str.split("\n").toMutableList()
        var tgtStr = ""
        lines.forEachIndexed { index, line ->
            lineIndex += (line.length+1)
            if(lineIndex >= editWord.selectionStart) {
                tgtStr = line
                var targetIndex = editWord.selectionStart
                val splits = tgtStr.split("[ 　]".toRegex())
                // Makes the cursor position relative to the start of the chosen line.
                targetIndex -= lines.mapIndexed { i, v ->
                    if(i < index) v.length + 1 else 0
                }.sum()

                var currentIndex = 0
                val tgtWordIndex = splits.indexOfFirst {
                    currentIndex += (it.length+1)
                    currentIndex >= targetIndex
                }.coerceAtLeast(0)
                // Every word is rejoined with a trailing space, including the last one.
                lines[index] = splits.mapIndexed { i, v ->
                    "${if(i == tgtWordIndex) hashTag else v} "
                }.joinToString("")

                editWord.setText(lines.joinToString("\n"))
                // Start offset of the inserted tag in the full text, summed from earlier lines and
                // earlier words.
                val tagStart = lines.take(index).map { it.length + 1 }.sum() +
                        splits.take(tgtWordIndex).map { it.length + 1 }.sum()
                editWord.setSelection(tagStart + hashTag.length + 1)
                return
            }
        }
        // Reached only when the cursor lies past every line.
        throw AssertionError("illegal operation.")
    }

    /**
     * Observers hear nothing once the owner is no longer alive.
     */
    override fun notifyUpdate() {
        if(heartbeatSensible.isAlive) super.notifyUpdate()
    }

    /**
     * Also drops any pending debounced search.
     */
    override fun unregisterAllObserver() {
        super.unregisterAllObserver()
        handler.removeMessages(FIND_MESSAGE_ID)
    }

    /**
     * Guards job separately from the instance monitor that guards the list.
     */
    internal val lock = ReentrantLock()
}
