/*
 * Offers hashtag suggestions for text being typed and inserts a chosen tag into an EditText. find
 * debounces input by posting a message that the handler processes 200 ms later. The handler takes
 * the word after the last hashtag sign as the prefix and sends a FindHashTagsRequest with that
 * prefix and the other tags already in the text, registering this model for the result. Results
 * are loaded into the list through loadFrom, and the list and lookup fields are shared state
 * guarded by synchronizing on the model. Once heartbeatSensible reports not alive, no lookup runs
 * and no observer is notified.
 */
package jp.pelvofen.kotlin.model.photo

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.EditText
import java.util.regex.Pattern
import jp.pelvofen.kotlin.api.design.FindHashTagsRequest
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.util.JsonUtils
import jp.pelvofen.util.HeartbeatSensible
import org.json.JSONObject

class HashTagModel(val conditions: PhotoSearchConditions, private val heartbeatSensible: HeartbeatSensible) : ListModel<HashTag>() {

    /**
     * Matches each hashtag marked by an ASCII or full-width sign; group 1 is the word, which ends
     * at whitespace or the next sign.
     */
    val hashPattern = Regex("[#＃]([^\\s#＃]+)")
    /**
     * Matches the trailing run of characters after the last sign or whitespace, which may be
     * empty; this becomes the lookup prefix.
     */
    val inputTargetPattern = Regex("([^#＃\\s]*)$")
    val hashtagPattern = Regex("([#＃].+)$")

    private val FIND_MESSAGE_ID = 1
    private var prefix = ""
    private var str = ""
    private var lookedUpStr = ""
    /**
     * Handler() binds to the looper of the thread that builds the model; each message carries the
     * text captured by find.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (!heartbeatSensible.isAlive()) return
            synchronized (this@HashTagModel) {
                val bundle = if (msg.what != FIND_MESSAGE_ID) null else msg.data
                if (bundle == null) return
                val str = bundle.getString("str") ?: return
                // Only the last token of the text is tested, so a lookup happens only while that
                // token holds a sign followed by at least one character; otherwise suggestions are
                // cleared.
                val hashtagMatch = hashtagPattern.find(
                    str.split("\\s", "\u3000", " ", "\n").lastOrNull() ?: ""
                )
                if (hashtagMatch == null) {
                    clearNotify()
                    return
                }
                val match = inputTargetPattern.find(str)
                if (match == null) {
                    clearNotify()
                    return
                }
                // Skips the request when both the prefix and the full text equal the previous
                // lookup. Example: "sunset #beach #su" gives prefix "su" and other tags ["beach"].
                if (prefix == match.value && lookedUpStr == str) return
                prefix = match.value
                lookedUpStr = str
                val request = FindHashTagsRequest(this@HashTagModel, prefix, hashTagList(str, prefix))
                request.registerNotifyHandler(this@HashTagModel).execute()
            }
        }
    }

    fun getTagStringList(): List<String> {
        synchronized(this) { return map { "#" + it.word } }
    }
    fun getCopyList():List<HashTag> { synchronized(this) { return toList() } }

    fun loadFrom(ob: JSONObject): HashTagModel {
        synchronized(this) {
            clear()
            JsonUtils.parseArray(this, ob.optJSONArray("data"), HashTag.Companion)
        }
        return this
    }

    /**
     * Returns null for empty text; otherwise returns each tag word without its sign, skipping any
     * tag whose full match or word equals exclude.
     */
    fun hashTagList(str:String, exclude: String): List<String>? {
        if (TextUtils.isEmpty(str)) return null
        val list = mutableListOf<String>()
        for (result in hashPattern.findAll(str)) {
            if (result.value == exclude || result.groupValues[1] == exclude) continue
            list.add(result.value.substring(1, result.value.length))
        }
        return list
    }

    private fun clearNotify() {
        synchronized(this) {
            prefix = ""
            str = ""
            lookedUpStr = ""
            clear()
            notifyUpdate()
        }
    }

    fun find(str: String) {
        if (!heartbeatSensible.isAlive()) return
        synchronized(this) {
            this.str = str
        }
        // Removing the pending message before posting restarts the 200 ms delay, so only the last
        // call in a burst of typing is looked up.
        handler.removeMessages(FIND_MESSAGE_ID)
        val msg = Message()
        val bundle = Bundle()
        bundle.putString("str", str)
        msg.data = bundle
        msg.what = FIND_MESSAGE_ID
        handler.sendMessageDelayed(msg, 200)
    }

    fun selectedHashTag(hashTag: String, editWord: EditText) {
        clearNotify()
        val sourceStr = editWord.text.toString()
        val str = "#" + hashTag
        val strArray = Regex("\n").split(sourceStr).toMutableList()
        var lineEnd = 0
        for ((lineIndex, line) in strArray.withIndex()) {
            // The +1 counts the newline, so the first line whose end reaches the cursor is the one
            // holding it.
            lineEnd += line.length + 1
            if (lineEnd >= editWord.selectionStart) {
                val matcher = Regex("[ 　]").split(strArray[lineIndex])

                var total = 0
                var changedIndex = 0
                var remainCursor = editWord.selectionStart
                // Make the cursor position relative to the start of this line
                strArray.take(lineIndex).forEach { remainCursor -= it.length + 1 }
                for ((index, matchStr) in matcher.withIndex()) {
                    total += matchStr.length + 1
                    if (total >= remainCursor) {
                        changedIndex = index
                        break
                    }
                }
                // Every word gets a trailing space, not only the replaced one, so the rewritten
                // line always ends in a space.
                val replacedStr = matcher.mapIndexed { index, matchStr ->
                    (if (index == changedIndex) str else matchStr) + " "
                }.joinToString("")
                strArray[lineIndex] = replacedStr
                editWord.setText(strArray.joinToString("\n"))
                // The search starts at the replaced word's offset so an earlier identical tag is
                // not matched; the cursor goes past the tag and its trailing space.
                Regex(Pattern.quote(str))
                    .find(editWord.text.toString(),
                        strArray.take(lineIndex).fold(0) { acc, s -> acc + s.length + 1 } +
                            matcher.take(changedIndex).fold(0) { acc, s -> acc + s.length + 1 })
                    ?.let { editWord.setSelection(it.range.last + 1 + 1) }
                return
            }
        }
        // Reached only if no line end reaches selectionStart.
        throw AssertionError("illegal operation.")
    }

    /**
     * Observers are notified only while heartbeatSensible is alive.
     */
    override fun notifyUpdate() {
        if (heartbeatSensible.isAlive()) {
            super.notifyUpdate()
        }
    }

    override fun unregisterAllObserver() {
        // Also drops any pending debounced lookup so the handler does not start a request after
        // the observers are removed.
        super.unregisterAllObserver()
        handler.removeMessages(FIND_MESSAGE_ID)
    }

}
