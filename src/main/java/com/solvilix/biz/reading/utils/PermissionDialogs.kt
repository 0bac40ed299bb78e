/*
 * Turns user and content permission results, or an HTTP 403 error, into a single blocking prompt.
 * handlePermissions and handleForbiddenError are the public entry points, and both route a
 * UserPermission through showPermissionDialog, which picks a dialog from the first false flag. A
 * forbidden UgcPermission goes straight to the warning dialog instead. Each dialog builder first
 * skips finishing activities, and button taps are reported to the analytics helper after they are
 * handled.
 */
package com.solvilix.biz.reading.utils

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.common.ui.ErrorUtils
import app.resources2.DimenIds
import app.reading.res.ReadingResourceIds
import app.reading.res.ReadingResourceIds2
import app.reading.res.ReadingStringIds
import app.reading.res.ViewIds
import startup.WebUrlProvider

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.biz.reading.cview.EasyDialog
import com.solvilix.biz.reading.model.api.UgcPermission
import com.solvilix.biz.reading.model.api.UserPermission
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import dialogs.AlertDialogBuilder

class PermissionDialogs {

    companion object {

        /**
         * 根据用户权限和内容权限弹出受限提示
         * @param context Context
         * @param userPermission 用户权限
         * @param ugcPermission 内容权限
         * @return 已弹出提示时为 true
         */
        @JvmStatic
        fun handlePermissions(context: Context, userPermission: UserPermission?, ugcPermission: UgcPermission?): Boolean {
            // The order sets priority: a user for whom isCasForbidden is true wins over forbidden
            // content, which wins over a user for whom isForbidden is true. A null argument makes
            // its == true test false, so with both arguments null nothing is shown and false is
            // returned.
            when {
                userPermission?.isCasForbidden() == true -> {
                    showPermissionDialog(context, userPermission)
                    return true
                }
                ugcPermission?.isWForbidden() == true -> {
                    // Forbidden content shows only the warning dialog with the content's msg; it
                    // skips the user flag dispatch.
                    showPermissionWarningDialog(context, ugcPermission.msg)
                    return true
                }
                userPermission?.isForbidden() == true -> {
                    showPermissionDialog(context, userPermission)
                    return true
                }
            }
            return false
        }

        /**
         * 接口返回 403 时解析用户权限并弹出提示
         * @param context Context
         * @param throwable Throwable
         * @return 已弹出提示时为 true
         */
        @JvmStatic
        fun handleForbiddenError(context: Context, throwable: Throwable?): Boolean {
            // Only HTTP 403 is handled. Any other code, or a body that ErrorUtils cannot parse
            // into UserPermission, returns false so the caller can handle the error itself.
            val httpCode = ErrorUtils.getHttpCode(throwable)
            if(httpCode == 403) {
                val permission = ErrorUtils.parseErrors(throwable, UserPermission::class.java)
                if(permission != null) {
                    showPermissionDialog(context, permission)
                    return true
                }
            }
            return false
        }

        /**
         * 按权限状态选择对应的提示弹窗
         * @param context Context
         * @param permission 用户权限
         */
        @JvmStatic
        private fun showPermissionDialog(context: Context, permission: UserPermission) {
            // The first missing permission in this order chooses the dialog. Example:
            // ugcPermission true and casPermission false give the forbid dialog whatever
            // boundPhone holds, and all three true fall through to the warning dialog.
            if(!permission.ugcPermission) {
                showAcknowledgeDialog(context, permission.msg)
            } else if(!permission.casPermission) {
                showUgcForbidDialog(context, permission.msg)
            } else if(!permission.boundPhone) {
                showBindPhoneDialog(context, permission.msg)
            } else {
                showPermissionWarningDialog(context, permission.msg)
            }
        }

        /**
         * 只有确认按钮的提示弹窗
         * @param context Context
         * @param msg String
         */
        @JvmStatic
        private fun showAcknowledgeDialog(context: Context, msg: String) {
            // Skips a finishing activity, since a dialog shown on it has no live window to attach
            // to; other contexts are not checked.
            if(context is Activity) {
                if(context.isFinishing) {
                    return
                }
            }

            AlertDialogBuilder.from(context)
                    .setMessage(msg)
                    .setPositiveButton("我知道了") { dialog, which ->
                        dialog.dismiss()
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    }
                    .show()
        }

        /**
         * 提示绑定手机
         * @param context Context
         * @param msg String
         */
        @JvmStatic
        private fun showBindPhoneDialog(context: Context, msg: String) {
            if(context is Activity) {
                if(context.isFinishing) {
                    return
                }
            }

            // The positive button opens the phone-binding settings page in the in-app web view;
            // the negative button only dismisses.
            AlertDialogBuilder.from(context)
                    .setMessage(msg)
                    .setPositiveButton("绑定手机") { dialog, which ->
                        context.startActivity(
                            WebIntentBuilder(context)
                                .url("https://web.app.example/web/account/settings/set-phone?close_on_next=true")
                                .listener(DefaultWebViewListener::class.java)
                                .build()
                        )
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    }
                    .setNegativeButton("取消") { dialog, which ->
                        dialog.dismiss()
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    }
                    .show()
        }

        /**
         * UGC 封禁提示，附带协议链接
         * @param context Context
         * @param msg String
         */
        @JvmStatic
        private fun showUgcForbidDialog(context: Context, msg: String) {
            if(context is Activity) {
                if(context.isFinishing) {
                    return
                }
            }

            // The width is fixed to the width135 dimension, and the height wraps the reason and
            // protocol text.
            val dialogWidth = context.resources.getDimensionPixelSize(DimenIds.width135)
            val forbidDialog = EasyDialog.Builder(context)
                    .setLayout(ReadingResourceIds2.biz_reading_dialog_forbid_ugc)
                    .setWidth(dialogWidth)
                    .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                    .setCanceledOnTouchOutside(true)
                    .setCancelable(true)
                    .build()

            val tvReason = forbidDialog.findView<View>(ViewIds.forbid_dialog_tv_reason) as TextView
            tvReason.text = msg

            val tvProtocol = forbidDialog.findView<View>(ViewIds.forbid_dialog_tv_protocol) as TextView
            val protocolText = SpannableString(context.resources.getString(ReadingStringIds.biz_reading_ugc_permission_protocol))
            // Colours the text from index 6 to the end of the protocol string, so that string
            // needs at least 6 characters or setSpan throws.
            protocolText.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, ReadingResourceIds.biz_reading_color_4a90e2)), 6, protocolText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvProtocol.text = protocolText
            // Tapping the protocol text opens the address from WebUrlProvider in the web view and
            // leaves the dialog open.
            tvProtocol.setOnClickListener { view ->
                context.startActivity(WebIntentBuilder(context).listener(DefaultWebViewListener::class.java).url(WebUrlProvider.get()).build())
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            // The dialog closes on forbid_dialog_btn, an outside tap or back.
            forbidDialog.setOnClickListener(ViewIds.forbid_dialog_btn) { view ->
                forbidDialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            forbidDialog.show()
        }

        /**
         * 权限提示弹窗
         * @param context Context
         * @param msg String
         */
        @JvmStatic
        private fun showPermissionWarningDialog(context: Context, msg: String) {
            // The same single-button prompt as showAcknowledgeDialog, used for forbidden content
            // and for users whose three flags are all true.
            if(context is Activity) {
                if(context.isFinishing) {
                    return
                }
            }

            AlertDialogBuilder.from(context)
                    .setMessage(msg)
                    .setPositiveButton("我知道了") { dialog, which ->
                        dialog.dismiss()
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    }
                    .show()
        }
    }
}
