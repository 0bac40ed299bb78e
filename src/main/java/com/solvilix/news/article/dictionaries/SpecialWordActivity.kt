/*
 * Shows one special word entry with a pronunciation button and a downloadable skin, where the word
 * arrives as a JSON string extra. onCreate reads the extras and finishes at once if no word info
 * is obtained. Otherwise it wires an AudioPlayer whose callbacks start and stop an animated audio
 * icon, and it routes the header's actions to playAudio or to a vocabulary detail screen that
 * reuses the same skin name and URLs. After the word content is bound, a SkinRenderer runs, and
 * the theme it reports recolours both the header and the toolbar. onDestroy releases the renderer
 * and the player.
 */
package com.solvilix.news.article.dictionaries

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar

import com.solvilix.base.http.Model
import com.solvilix.biz.common.constant.AudioType
import com.solvilix.biz.common.utils.AudioUtils
import com.solvilix.biz.common.utils.StorageUtils
import app.player2.AudioPlayer
import tinting.TintUtils
import com.solvilix.news.R
import com.solvilix.news.article.dictionaries.skin.SkinRenderer
import com.solvilix.news.article.dictionaries.skin.model.SkinTheme
import com.solvilix.news.article.word.GeneralDetailActivity
import com.solvilix.biz.reading.utils.AnimatedIconHelper
import com.solvilix.news.common.NewsActivity
import com.solvilix.biz.reading.model.api.SpecialWordInfo
import com.solvilix.biz.reading.ws.view.SpecialWordViewHolder
import com.solvilix.biz.reading.utils.AudioTypeResolver
import app.media.MediaSource
import app.media2.Md5Util

import java.io.File

import kotlin.jvm.JvmStatic

class SpecialWordActivity :NewsActivity() {
    companion object Factory {
        private const val EXTRA_KEY_SPECIAL_WORD="extra_key_special_word"
        private const val EXTRA_KEY_THEME_ZIP_NAME="extra_key_theme_zip_name"
        private const val EXTRA_KEY_THEME_ZIP_URL="extra_key_theme_zip_urls"

        /**
         * The word is serialised with Model.toJson so it travels as a plain string extra; the skin
         * name and URL list may be null, and onCreate turns a null name into "".
         */
        @JvmStatic
        fun newIntent(context: Context, specialWordInfo: SpecialWordInfo, skinZipUrls:ArrayList<String>?, skinZipName: String?): Intent {
            val intent = Intent(context,SpecialWordActivity::class.java)
            intent.putExtra(EXTRA_KEY_SPECIAL_WORD, Model.toJson(specialWordInfo))
            intent.putExtra(EXTRA_KEY_THEME_ZIP_NAME,skinZipName)
            intent.putStringArrayListExtra(EXTRA_KEY_THEME_ZIP_URL,skinZipUrls)
            return intent
        }
    }

    private var skinRenderer: SkinRenderer? = null

    /**
     * Switches the audio icon between the two drawables while sound plays; the ImageView it
     * animates is supplied on each playAudio call.
     */
    private var wordDetailView: AnimatedIconHelper? = null

    private var audioPlayer: AudioPlayer? = null

    /**
     * Stays null when the extra is missing or does not parse, and in that case onCreate returns
     * before anything else is created.
     */
    private var specialWordInfo: SpecialWordInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_special_word)
        val headView = SpecialWordViewHolder(findViewById<View>(R.id.root_view))

        // These defaults, an empty name and a null list, are used when there is no intent; the
        // openVocabulary listener captures whatever values end up here.
        var specialWordSkinName = ""
        var specialWordSkinUrls: ArrayList<String>? = null

        if (intent != null) {
            specialWordInfo= Model.fromJson(intent.getStringExtra(EXTRA_KEY_SPECIAL_WORD),SpecialWordInfo::class.java)
            specialWordSkinName = intent.getStringExtra(EXTRA_KEY_THEME_ZIP_NAME) ?: ""
            specialWordSkinUrls = intent.getStringArrayListExtra(EXTRA_KEY_THEME_ZIP_URL)
        }

        // Returning here means no player, renderer or listeners exist, so the safe calls in
        // onDestroy do nothing.
        if (specialWordInfo==null){
            finish()
            return
        }

        wordDetailView = AnimatedIconHelper(
                this,
                R.drawable.icon_ws_audio,
                R.drawable.icon_ws_audio_01)

        // onStart starts the icon animation, while onFinish, onError and onPause all stop it;
        // progress updates are ignored.
        audioPlayer = AudioPlayer(this).apply {
            setListener(object : AudioPlayer.PlayerListener {
                override fun onStart() {
                    wordDetailView?.start()
                }

                override fun onProgress(position: Long, duration: Long) {
                }

                override fun onFinish() {
                    wordDetailView?.stop()
                }

                override fun onError() {
                    wordDetailView?.stop()
                }

                override fun onPause() {
                    wordDetailView?.stop()
                }
            })
        }

        headView.setActionListener(object : SpecialWordViewHolder.SpecialWordActionListener {
            override fun playAudio(audioView: ImageView?, audioRes: Int) {
                this@SpecialWordActivity.playAudio(audioView, audioRes)
            }

            override fun openVocabulary(word: String?, wordText: String?) {
                startActivity(GeneralDetailActivity.buildThemeIntent(this@SpecialWordActivity,specialWordSkinName,specialWordSkinUrls,word))
            }
        })

        //显示不可改变部分
        headView.bind(specialWordInfo!!)

        // The renderer is created only after bind, so the static word content is shown with
        // default styling until a theme is reported.
        skinRenderer = SkinRenderer(this@SpecialWordActivity,specialWordSkinUrls,specialWordSkinName)

        skinRenderer?.setListener(object : SkinRenderer.Listener {
            override fun onRendered(data: SkinRenderer.WordListData?) {
                // A null result or a null theme leaves the default styling in place and shows no
                // message.
                val theme = data?.theme ?: return

                val headerData = SpecialWordViewHolder.SpecialWordStyle().apply {
                    wordColor = theme.primaryText
                    pronColor = theme.secondaryText
                    dividerDrawable = ColorDrawable(theme.dividerColor)
                    definitionColor = theme.textColor
                    otherMeanColor = theme.accentColor
                    audioTintColor = theme.iconTint
                }

                // Theme colours are copied field by field into a header style, and the toolbar is
                // themed afterwards.
                headView.applyStyle(headerData)

                applyTheme(theme)
            }

            override fun onRenderFailed() {
                // Only a toast is shown; the content that is already bound keeps its default
                // styling.
                showToast("皮肤渲染失败")
            }
        })
        skinRenderer?.render()
    }

    /**
     * An audioRes of Integer.MIN_VALUE leaves the icon tint unchanged. A UK setting selects
     * ukAudioUrls and ukAudioName, and every other type selects the US pair. The request holds
     * those URLs, a local file named from the audio name and type, and a unique key that is the
     * MD5 of that file name.
     */
    private fun playAudio(imageView: ImageView? , audioRes:Int) {
        if (audioRes!=Integer.MIN_VALUE){
            wordDetailView?.tint(audioRes)
        }

        val type = AudioTypeResolver.audioType(this)

        val urls = if (type == AudioType.UK) specialWordInfo?.ukAudioUrls else specialWordInfo?.usAudioUrls

        val audioName = if (type == AudioType.UK) specialWordInfo?.ukAudioName else specialWordInfo?.usAudioName

        // The tapped view is attached before play, so onStart animates the button that was
        // pressed.
        wordDetailView?.setImageView(imageView)

        val fileName = AudioUtils.getAudioFileName(audioName, type)

        val fileDir = StorageUtils.getStoragePath(1)

        val local = File(fileDir, fileName)
        val request = MediaSource.Builder()
                .addUris(urls)
                .setFile(local)
                .setUnique(StorageUtils.getStoragePath(8),Md5Util.md5(fileName))
                .build()
        audioPlayer?.play(request)

    }

    /**
     * The view with id toolbar_shadow is the toolbar that applyTheme colours.
     */
    override fun findToolbarById(): Toolbar {
        return findViewById(R.id.toolbar_shadow)
    }

    private fun applyTheme(theme: SkinTheme) {
        val toolbar = findToolbarById()
        toolbar.setBackgroundColor(theme.backgroundColor)
        // The existing navigation icon is recoloured in place and not replaced.
        toolbar.navigationIcon = TintUtils.tintDrawableWithColor(toolbar.navigationIcon,theme.navigationIconColor)
        supportActionBar?.title= theme.title
        toolbar.setTitleTextColor(theme.titleTextColor)
        // The status bar is given the same colour as the toolbar background.
        getStatusBarHelper().setColor(theme.backgroundColor)
    }

    // Release the renderer and the audio player, stop the animation and detach the image view so
    // nothing outlives the activity.
    override fun  onDestroy() {
        super.onDestroy()
        skinRenderer?.release()
        audioPlayer?.stop()
        audioPlayer = null
        wordDetailView?.stop()
        wordDetailView?.setImageView(null)
    }
}
