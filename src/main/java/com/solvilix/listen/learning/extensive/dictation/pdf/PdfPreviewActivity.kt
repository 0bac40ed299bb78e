/*
 * Screen that shows a PDF preview from the URL and title passed as intent extras. On Android 9 and
 * lower, it first checks storage permission. If either permission is missing, it shows a dialog
 * and returns before loading anything. Loading then resumes in onRequestPermissionsResult, once
 * every requested permission is granted. The toolbar menu either opens the current file in an
 * external viewer or closes the screen.
 */
package com.solvilix.listen.learning.extensive.dictation.pdf

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.news.R
import com.solvilix.news.common.DialogUtils
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.databinding.ActivityExtensiveDailyDictationPdfPreviewBinding

class PdfPreviewActivity : NewsActivity() {

    companion object {
        /**
         * Both permissions are checked together and requested together; they are needed only on
         * the API levels filtered in onCreate.
         */
        private val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * Returns true as soon as either permission is not granted, and false only when both are.
     */
    private fun lacksStoragePermission(context: Context): Boolean {
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(context, it)
                != PackageManager.PERMISSION_GRANTED
            ) {
                return true
            }
        }
        return false
    }

    private lateinit var mBinding: ActivityExtensiveDailyDictationPdfPreviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityExtensiveDailyDictationPdfPreviewBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setSupportActionBar(mBinding.toolbarWhite)

        // From Android 10 up, the permission branch is skipped entirely and the PDF loads at once.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
            && lacksStoragePermission(this)) {
            // The first callback requests the permissions with code 0x11, and the second shows a
            // toast and closes the screen.
            DialogUtils.showPermissionDialog(
                this, "导出 PDF 需要你提供存储权限哦~",
                {
                    ActivityCompat.requestPermissions(this,
                        permissions, 0x11)
                }, {
                    Toast.makeText(this, "请打开读写权限哦～", Toast.LENGTH_SHORT).show()
                    finish()
                }
            )
            // Returning here leaves the title and PDF unset until the permission result arrives.
            return
        }

        val pdfUrl = intent.getStringExtra("key_pdf_url")

        val title = intent.getStringExtra("key_title")

        // Both extras are required: the non-null assertions throw if "key_title" or "key_pdf_url"
        // is absent. An empty value only skips that step.
        if (title!!.isNotEmpty()) {
            setTitle(title)
        }

        if (pdfUrl!!.isNotEmpty()) {
            mBinding.pdfView.loadPdfUrl(pdfUrl)
        }
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu is inflated into the toolbar view rather than into the menu passed in;
        // returning true still lets the options menu show.
        mBinding.toolbarWhite.inflateMenu(R.menu.pdf_import_words)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.open) {
            mBinding.pdfView.openCurrentFile()
        } else if (item.itemId == android.R.id.home) {
            finish()
        }
        // Every selected item is reported to the analytics helper. The method then returns true
        // whether or not the item was handled.
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The 0x11 code must match the request above. A denial closes the screen; a grant sets the
        // title and loads the PDF.
        if (requestCode == 0x11) {
            // An empty result array, as delivered when the request is interrupted, is treated the
            // same as a denial.
            if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
                Toast.makeText(this, "请打开读写权限哦～", Toast.LENGTH_SHORT).show()
                finish()
                return
            }
            val title = intent.getStringExtra("key_title")
            if (title!!.isNotEmpty()) {
                setTitle(title)
            }
            // Unlike onCreate, this path loads without checking for an empty URL, and it throws if
            // the extra is missing.
            mBinding.pdfView.loadPdfUrl(
                intent.getStringExtra("key_pdf_url")!!
            )
        } else {
            super.onRequestPermissionsResult(
                requestCode, permissions, grantResults
            )
        }
    }
}
