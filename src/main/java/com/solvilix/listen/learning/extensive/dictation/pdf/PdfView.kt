/*
 * Custom view that downloads a PDF, renders its first pages as bitmaps into a vertical list, and
 * then offers the file to an external viewer. loadPdfUrl starts PdfDownloader, whose callbacks
 * show or hide the loading overlay. On success they hand the file to showPdf, which renders off
 * the main thread through loadFile2Bitmap. The results are pushed into the adapter on the main
 * thread. When rendering completes, the file is opened externally and remembered in pdfFile, so
 * that later openCurrentFile calls can reopen it.
 */
package com.solvilix.listen.learning.extensive.dictation.pdf

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilix.listen.learning.extensive.dictation.pdf.PdfPageAdapter.Page
import com.solvilix.news.databinding.LayoutExtensiveDailyDictationPdfPreviewBinding
import java.io.File
import rx.Observable
import rx.Subscriber
import rx.schedulers.Schedulers
import app.schedule.MainThreadSchedulers

class PdfView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutExtensiveDailyDictationPdfPreviewBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Although the adapter is lazy, the init block reads it, so it is created when the view is
     * constructed.
     */
    private val mPdfPageAdapter by lazy {
        PdfPageAdapter(context)
    }

    /**
     * The loading image's drawable must be an AnimationDrawable, or this cast throws during
     * construction.
     */
    private val loadingAnimation = binding.ivLoading.drawable as AnimationDrawable

    /**
     * Stays null until a render completes, so openCurrentFile shows a toast before then.
     */
    private var pdfFile: File? = null

    private val recyclerView = binding.contentRv

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mPdfPageAdapter
    }

    fun loadPdfUrl(pdfUrl: String) {
        downloadAndShow(pdfUrl)
    }

    private fun downloadAndShow(url: String) {
        PdfDownloader.download(url,object : PdfDownloader.Callback{
            // On a failed download the overlay is hidden and a toast shown; no rendering is
            // attempted.
            override fun onError(error: Throwable) {
                (binding.ivLoading.drawable as AnimationDrawable).stop()
                binding.llLoading.visibility = View.GONE
                Toast.makeText(context,"文件下载失败",Toast.LENGTH_SHORT).show()
            }

            override fun onFinish() {
            }

            override fun onStart() {
                binding.llLoading.visibility = View.VISIBLE
                (binding.ivLoading.drawable as AnimationDrawable).start()
            }

            override fun onSuccess(file: File) {
                showPdf(file)
            }

        })
    }

    // Renders at most the first 10 pages, followed by a footer item
    private fun loadFile2Bitmap(file: File): Observable<List<Page>> {
        return Observable.just(file).flatMap {
            val list = arrayListOf<Page>()
            val descriptor = ParcelFileDescriptor.open(
                it, ParcelFileDescriptor.MODE_READ_ONLY
            )
            val pdfRenderer = PdfRenderer(descriptor)
            // The page count is capped at 10: a 3-page PDF gives 3 page items plus the footer, and
            // a 25-page PDF gives 10 plus the footer.
            for (index in 0 until if (pdfRenderer.pageCount < 10) {
                pdfRenderer.pageCount
            } else {
                10
            }) {
                val page = pdfRenderer.openPage(index)
                // Bitmaps are sized from the page's point dimensions, so each page is drawn at one
                // pixel per point.
                val pageBitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                page.render(
                    pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                )
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next is opened.
                page.close()
                list.add(Page(data = pageBitmap))
            }
            // Closing the renderer also closes the file descriptor it owns.
            pdfRenderer.close()
            list.add(Page(type = 2))
            Observable.just(list)
        }
    }

    private fun openFile(file: File) {
        try {
            if (file.exists()) {
                val intent = Intent()
                // The read-grant flag lets the receiving app read the content URI. The new-task
                // flag allows starting from a non-Activity context.
                intent.flags = FLAG_GRANT_READ_URI_PERMISSION
                intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                intent.action = Intent.ACTION_VIEW
                val data = Uri.fromFile(file)
                // The authority must match a FileProvider declared as packageName plus
                // ".fileprovider", and the file must lie in one of its configured paths.
                intent.setDataAndType(
                    FileProvider.getUriForFile(
                        context,
                        context.packageName + ".fileprovider", file
                    ), "application/pdf"
                )
                context.startActivity(intent)
            } else {
                Toast.makeText(context, "文件不存在，请重新打开", Toast.LENGTH_SHORT).show()
            }
        }catch (ex: Exception){
            Toast.makeText(context, "打开文件失败，请重新打开", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showPdf(file: File) {
        // Rendering runs on Schedulers.io(), and adapter updates arrive on the main thread.
        loadFile2Bitmap(file)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : Subscriber<List<Page>>() {
                // onCompleted follows the single onNext, so the pages are already in the adapter
                // when the external viewer is launched.
                override fun onCompleted() {
                    loadingAnimation.stop()
                    binding.llLoading.visibility = View.GONE
                    openFile(file)
                    // The file is remembered only after a successful render; a failed render
                    // leaves any earlier file in place.
                    pdfFile = file
                }

                override fun onError(e: Throwable?) {
                    loadingAnimation.stop()
                    binding.llLoading.visibility = View.GONE
                    Toast.makeText(context, "文件加载失败", Toast.LENGTH_SHORT).show()
                }

                override fun onNext(dataList: List<Page>) {
                    mPdfPageAdapter.setData(dataList)
                }

                override fun onStart() {
                    binding.llLoading.visibility = VISIBLE
                    // The animation may already be running from the download's onStart, so it is
                    // only started if stopped.
                    if (!loadingAnimation.isRunning){
                        loadingAnimation.start()
                    }
                }
            })
    }

    /**
     * Reopens the last rendered file in an external viewer, or shows a toast if none has been
     * rendered yet.
     */
    fun openCurrentFile(){
        val file = pdfFile
        if (file == null){
            Toast.makeText(context,"当前文件不存在或者已经被删除",Toast.LENGTH_SHORT).show()
        }else{
            openFile(file)
        }
    }
}
