/*
 * Builds and shows a centered AlertDialog with a text field, which can switch to numeric PIN mode.
 * show() inflates the layout, stores the dialog, input and error views in fields, and wires up the
 * buttons. The left button always runs leftAction and closes the dialog. The right button closes
 * it only when rightAction accepts the entered text. dismiss() hides the soft keyboard before
 * closing, and the dismiss listener reports through closeDialog whether a button closed the
 * dialog. The getters return null until show() has run.
 */
package app.dialog

import android.content.Context
import android.content.res.Resources
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import ldyt.tvremote.lg.control.R

/**
 * 输入弹窗
 */
class InputDialog(
    private val context: Context,
    private val numericInput: Boolean = false,
    private val leftAction: () -> Unit,
    private val rightAction: (String) -> Boolean,
    private val closeDialog: (Boolean) -> Unit,
) {

    //ok
    private val okText: String = ""

    //no
    private val noText: String = ""

    //Dialog
    private var alertDialog: AlertDialog? = null
    /**
     * Set by show() and null before that, so dismiss() skips the keyboard handling if the dialog
     * was never shown.
     */
    private var inputView: EditText? = null

    //错误信息
    private var errorInfoView: TextView? = null

    fun getAlertDialog(): AlertDialog? = alertDialog
    fun getInputView(): EditText? = inputView
    fun getErrorInfoView(): TextView? = errorInfoView

    /**
     * 隐藏
     */
    fun dismiss() {
        try {
            inputView?.let { input ->
                val inputMethodManager = context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden and focus is cleared only while the input method manager
                // reports that it is active.
                if (inputMethodManager.isActive) {
                    inputMethodManager.hideSoftInputFromWindow(input.applicationWindowToken, 0)
                    input.clearFocus()
                }
            }
            alertDialog?.dismiss()
        } catch (e: Exception) {
            // Any exception is printed and swallowed, so the caller never sees a failure from
            // closing the dialog.
            e.printStackTrace()
        }
    }

    /**
     * 设置弹窗
     */
    fun show() {
        val builder = AlertDialog.Builder(
            context, R.style.TransparentAlertDialog
        )
        // 填充布局
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.dialog_lg_input_layout, null)
        builder?.setView(layout)
        // 创建弹窗
        alertDialog = builder.create()
        //查找控件
        val okView = layout.findViewById<TextView>(R.id.tvOk)
        val noView = layout.findViewById<TextView>(R.id.tvNo)
        inputView = layout.findViewById(R.id.etInput)
        val title = layout.findViewById<TextView>(R.id.tvTitle)
        errorInfoView = layout.findViewById(R.id.etErrInfo)
        if (numericInput) {
            title.text = context.getString(R.string.lg_dialog_pin_code_title)
            inputView?.hint = context.getString(R.string.lg_dialog_pin_hint)
            inputView?.inputType = InputType.TYPE_CLASS_NUMBER
        }
        //设置点击事件
        var isClick = false
        if (noText.isNotEmpty()) {
            noView?.text = noText
        }
        if (okText.isNotEmpty()) {
            okView?.text = okText
        }
        alertDialog?.setOnDismissListener {
            closeDialog(isClick)
        }
        noView?.setOnClickListener {
            isClick = true
            leftAction.invoke()
            dismiss()
        }
        okView?.setOnClickListener {
            // A null text becomes an empty string. If rightAction returns false, the dialog stays
            // open and isClick keeps its value.
            if (rightAction.invoke(inputView?.text?.toString() ?: "")) {
                isClick = true
                dismiss()
            }
        }
        //设置对话框大小
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val horizontalMargins =
            context.resources.getDimensionPixelOffset(R.dimen.activity_horizontal_margin) * 2
        //设置参数
        alertDialog?.window?.setGravity(Gravity.CENTER)
        val layoutParams = alertDialog?.window!!.attributes
        // The width is the screen width minus two horizontal margins. For example, a 1080 px
        // screen with a 16 px margin gives 1048 px.
        layoutParams.width = screenWidth - horizontalMargins
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        // The edited attributes are assigned back so that the window applies the new size and
        // gravity.
        alertDialog?.window?.attributes = layoutParams
        alertDialog?.show()
    }

}
