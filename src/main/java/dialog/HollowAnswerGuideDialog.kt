package dialog

import android.app.AlertDialog
import android.content.Context

/**
 * The first-time guide of the fill-in pages: type each blank, a space goes to the next one, the
 * tip button shows the answer.
 */
class HollowAnswerGuideDialog(context: Context) {

    private val dialog = AlertDialog.Builder(context)
        .setMessage("根据中文提示，在空格处填写英文；输入空格跳到下一空，点击提示按钮查看答案")
        .setPositiveButton("知道了", null)
        .create()

    fun show() = dialog.show()
}
