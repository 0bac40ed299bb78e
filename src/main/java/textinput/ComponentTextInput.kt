package textinput

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import broadcast.R

/**
 * The chat input bar of a live room: a text box and a send button, put at the end of a parent.
 * The send button shows its disabled icon while the box is off or empty; a tap on it hands the text
 * to the listener's onSend. The reviewing state hides the whole bar; resetInput shows it again,
 * empty. hideInput only closes the keyboard (the text stays); disableInput is called once a text has
 * gone out: it empties the box and closes the keyboard.
 */
class ComponentTextInput private constructor(private val context: Context, parent: ViewGroup, builder: Builder) {

    interface Listener {
        fun onEnabledChanged(enabled: Boolean)
        fun onTextChanged(textInputWidget: ComponentTextInput, content: String)
        fun onFocusChanged(focused: Boolean)
        fun onSend(widget: ComponentTextInput, content: String)
    }

    class Builder(private val context: Context) {
        internal var hint: String = ""
        internal var hintColor: Int? = null
        internal var textColor: Int? = null
        internal var alpha: Float = 1f
        internal var sendIcon: Drawable? = null
        internal var disabledSendIcon: Drawable? = null
        internal var showSend: Boolean = true
        internal var listener: Listener? = null

        fun hint(hint: String) = apply { this.hint = hint }
        fun hintColor(color: Int) = apply { hintColor = color }
        fun textColor(color: Int) = apply { textColor = color }
        /** Opacity of the bar's background, 0 (see-through) to 1. */
        fun alpha(alpha: Float) = apply { this.alpha = alpha }
        fun sendIcon(icon: Drawable?) = apply { sendIcon = icon }
        fun disabledSendIcon(icon: Drawable?) = apply { disabledSendIcon = icon }
        fun showSend(show: Boolean) = apply { showSend = show }
        fun listener(listener: Listener) = apply { this.listener = listener }
        fun build(parent: ViewGroup): ComponentTextInput = ComponentTextInput(context, parent, this)
    }

    private val root: View = LayoutInflater.from(context).inflate(R.layout.biz_broadcast_component_text_input, parent, false)
    private val edit: EditText = root.findViewById(R.id.text_input_edit)
    private val send: ImageView = root.findViewById(R.id.text_input_send)
    private val sendIcon = builder.sendIcon
    private val disabledSendIcon = builder.disabledSendIcon
    private val listener = builder.listener

    init {
        parent.addView(root)
        edit.hint = builder.hint
        builder.hintColor?.let { edit.setHintTextColor(it) }
        builder.textColor?.let { edit.setTextColor(it) }
        root.background?.mutate()?.alpha = (builder.alpha * 255).toInt()
        send.visibility = if (builder.showSend) View.VISIBLE else View.GONE
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSendIcon()
                listener?.onTextChanged(this@ComponentTextInput, s?.toString() ?: "")
            }
        })
        edit.setOnFocusChangeListener { _, hasFocus -> listener?.onFocusChanged(hasFocus) }
        send.setOnClickListener {
            if (edit.isEnabled) listener?.onSend(this, edit.text.toString())
        }
        updateSendIcon()
    }

    private fun updateSendIcon() {
        val active = edit.isEnabled && edit.text.isNotBlank()
        send.setImageDrawable(if (active) sendIcon else disabledSendIcon)
    }

    fun setHintText(hint: String) {
        edit.hint = hint
    }

    fun setInputEnabled(enabled: Boolean) {
        edit.isEnabled = enabled
        send.isEnabled = enabled
        updateSendIcon()
    }

    fun dismissKeyboard() {
        edit.clearFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(edit.windowToken, 0)
    }

    fun resetInput() {
        root.visibility = View.VISIBLE
        edit.setText("")
    }

    fun showReviewingState() {
        dismissKeyboard()
        root.visibility = View.GONE
    }

    fun hideInput() {
        dismissKeyboard()
    }

    fun disableInput() {
        edit.setText("")
        dismissKeyboard()
    }
}
