/*
 * Binds an album's title, description and public flag to an edit form, and builds a new AlbumData
 * from what the user entered. Each Binder pairs a view id with an update block that reads the
 * album and, for some, an initializer block. The init block registers the form binders with the
 * holder through put. A text watcher on the title keeps the error text and the button state
 * current while the user types. Focus changes on either text field are recorded so onDestroy can
 * hide the keyboard.
 */
package jp.pelvofen.kotlin.view.binder

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.DesignAlbumEditActivity
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.NbButton

class AlbumDataHolder(itemView : View) : AbstractHolder<AlbumData, DesignAlbumEditActivity>(itemView), View.OnFocusChangeListener {

    /**
     * Passes whether the album title is non-empty. The title watcher also requires the length to
     * be at most 20.
     */
    internal val btnBinder = Binder<NbButton>(R.id.btn_update).update { album ->
        view.update(album.title.isNotEmpty())
    }

    /**
     * The setter writes the new text to the button at once, and hideProgress puts this text back
     * after showProgress blanks it.
     */
    var buttonTextMessage: String = "アルバムを作成する"
        set(value) {
            field = value
            btnBinder.view.text = value
        }

    internal val titleInputLayoutBinder = Binder<TextInputLayout>(R.id.layout_text_input_title).update { album ->
        view.hint = if (album.title.isEmpty()) "アルバムのタイトルを入力してください" else ""
    }
    private val titleBinder = Binder<TextInputEditText>(R.id.edit_input_title).update { album ->
        view.setText(album.title, TextView.BufferType.NORMAL)
    }.initializer {
        view.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Titles are limited to 20 characters
                val title = s?.toString() ?: ""
                // Example: a 21-character title shows the error and passes false. A 20-character
                // title clears the error and passes true. An empty title clears the error but
                // passes false.
                titleInputLayoutBinder.view.error = if (title.length > 20) { "20文字以下にしてください" } else { null }
                btnBinder.view.update(title.isNotEmpty() && title.length <= 20)
            }

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
        })
        // Both text fields report focus changes to this holder, so the keyboard can later be
        // hidden from whichever field changed focus last.
        view.onFocusChangeListener = this@AlbumDataHolder
    }
    private val descriptionInputLayoutBinder = Binder<TextInputLayout>(R.id.layout_text_input_description).update { album ->
        view.hint = if (album.description.isEmpty()) "アルバムの説明を入力してください" else ""
    }
    private val descriptionBinder = Binder<TextInputEditText>(R.id.edit_input_description).update { album ->
        view.setText(album.description, TextView.BufferType.NORMAL)
    }.initializer {
        view.onFocusChangeListener = this@AlbumDataHolder
    }
    private val switchPublic = Binder<SwitchCompat>(R.id.switch_public).update { album ->
        view.isChecked = album.isPublic
    }

    val data: AlbumData?
        get() {
            // Returns null only when the title is empty. The 20-character limit is not checked
            // here.
            return if(titleBinder.view.text.toString().isEmpty()) null else AlbumData(
                    titleBinder.view.text.toString(),
                    descriptionBinder.view.text.toString(),
                    switchPublic.view.isChecked
            )
        }

    private val progressBinder = Binder<View>(R.id.progress).initializer {
        state = BinderState.Gone
    }

    private var focusEditTextView : View? = null
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Records the view on every focus change, whether it gains or loses focus.
        focusEditTextView = v
    }

    fun showProgress() {
        progressBinder.state = BinderState.Visible
        // Blanks the button text while the progress view is shown.
        btnBinder.view.text = ""
    }

    fun hideProgress() {
        progressBinder.state = BinderState.Gone
        btnBinder.view.text = buttonTextMessage
    }

    private val txtSalonBinder = Binder<View>(R.id.txt_salon)
    private val layoutSalonBinder = Binder<LinearLayout>(R.id.layout_salons)

    init {
        put(titleBinder)
        put(descriptionBinder)
        put(descriptionInputLayoutBinder)
        put(switchPublic)
        put(btnBinder)
        put(titleInputLayoutBinder)
        put(txtSalonBinder)
        put(layoutSalonBinder)
    }

    fun updateSalons() {
        // The salon label and its container share one visibility, which is visible only when the
        // model has member salons.
        txtSalonBinder.setVisible(conditions = parent.model.memberSalons.isNotEmpty())
        layoutSalonBinder.state = txtSalonBinder.state
        // Removes the old rows first, so calling this again rebuilds the list instead of adding
        // duplicate rows.
        layoutSalonBinder.view.removeAllViews()
        for (item in parent.model.memberSalons.values) {
            val holder = SalonHolder(parent.layoutInflater)
            // Each salon gets a newly inflated holder. It is linked to this holder's
            // parentTraceable, attached, and then bound to its item.
            holder.parentTraceable = parentTraceable
            layoutSalonBinder.view.addView(holder.itemView)
            holder.notifyItemChanged(item)
        }
    }

    override fun onDestroy() {
        // Hides the keyboard from the last field that changed focus before the base class tears
        // down.
        focusEditTextView?.let {
            ViewUtil.hideKeybord(it)
        }
        super.onDestroy()
    }

}
