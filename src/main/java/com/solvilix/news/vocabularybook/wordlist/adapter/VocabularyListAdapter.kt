/*
 * Binds wrapped vocabulary entries into list rows that show the word, US IPA, up to two
 * definitions, a root tag, a label and an optional example sentence with its source and relative
 * date. ViewHolder sets its click handlers once when it is created and looks up the item by
 * adapterPosition at click time. onBindViewHolder only sets text, visibility and clickability from
 * the wrapper. Selection mode lives on each VocabularyInfoWrapper: it shows the select icon, hides
 * the sound icon, turns off clicks on the tag, label, sentence and source, and makes a row tap
 * report onItemSelected instead of opening the detail screen.
 */
package com.solvilix.news.vocabularybook.wordlist.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.api.vocabularybook.model.Source
import com.solvilix.api.vocabularybook.model.Vocabulary
import com.solvilix.api.vocabularybook.model.VocabularyInfo
import com.solvilix.base.android.BaseRecyclerAdapter
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem
import com.solvilix.biz.reading.model.api.root.VocabWithImportantRoot
import com.solvilix.biz.reading.utils.DateFormatter
import com.solvilix.biz.reading.utils.VocabHtmlUtil
import com.solvilix.news.R
import com.solvilix.news.databinding.ItemVocabularyListBinding
import com.solvilix.news.vocabularybook.worddetail.activity.VocabularyDetailActivity
import app.font.FontLoader
import kotlin.math.min
import app.time.format.DateTimeConverter
import tracking.TrackHelper

class VocabularyListAdapter(context: Context) :
  BaseRecyclerAdapter<BaseRecyclerAdapter.BaseViewHolder, BaseRecyclerAdapter.Listener, VocabularyListAdapter.VocabularyInfoWrapper>(context) {

  /**
   * Fonts and colours are loaded once per adapter and shared by every holder, so binding does no
   * resource lookups.
   */
  private val regularTypeface: Typeface = FontLoader.loadFont(context, R.font.inter_regular)
  private val boldTypeface: Typeface = FontLoader.loadFont(context, R.font.inter_bold)
  private val sentenceTypeface: Typeface = FontLoader.loadFont(context, R.font.inter_regular)
  private val highlightColor: Int = ContextCompat.getColor(context, R.color.color_ffa726_24p)
  private val textColor: Int = ContextCompat.getColor(context, R.color.color_222222)

  /**
   * Every callback site uses a safe call, so until setListener is given a non-null value, sound,
   * source, select and open events reach no one.
   */
  private var listener: OnItemActionListener? = null

  fun setListener(listener: OnItemActionListener?) {
    this.listener = listener
  }

  // A source is only shown when it has both a name and content.
  private fun validateSource(source: Source?): Source? {
    // A null result sends onBindViewHolder into its fallback branch, which hides the sentence
    // block and the date.
    if (source == null || source.sourceName.isNullOrEmpty() || source.sourceContent.isNullOrEmpty()) {
      return null
    }
    return source
  }

  // Joins at most the first two definitions, one per line.
  private fun buildSenseSummary(definitions: List<Vocabulary.Definition>?): String {
    if (definitions.isNullOrEmpty()) return ""
    val builder = StringBuilder()
    // With definitions (n., A), (v., B), (adj., C) the loop runs twice and yields "n.A\nv.B"; the
    // third is dropped.
    for (count in 0 until min(definitions.size, 2)) {
      val def = definitions[count]
      builder.append(def.pos).append(def.definitionCn)
      // The newline goes only after the first entry and only when a second follows, so a single
      // definition gives "n.A" with no trailing break.
      if (count == 0 && definitions.size != 1) {
        builder.append("\n")
      }
    }
    return builder.toString()
  }

  override fun onBindViewHolder(holder: BaseRecyclerAdapter.BaseViewHolder, position: Int) {
    // Each visibility below is set in both directions because holders are recycled and would
    // otherwise keep the previous row's state.
    if (holder is ViewHolder && position < itemCount && position >= 0) {
      getItem(position)!!.let { data ->
        data.vocabularyInfo.let { info ->
          holder.apply {
            wordView.text = info.vocabulary.word
            val sound = info.vocabulary.sound
            // The icon stays visible if either the US or the UK audio name is present, and
            // selection mode always hides it.
            soundIcon.visibility =
              if ((sound.audioUsName.isNullOrEmpty() && sound.audioUkName.isNullOrEmpty()) || data.isSelectedMode) {
                View.GONE
              } else {
                View.VISIBLE
              }

            selectIcon.visibility = if (data.isSelectedMode) View.VISIBLE else View.GONE
            selectIcon.isSelected = data.isSelected

            // Only the US IPA is shown, wrapped in slashes, for example "/wɜːd/".
            if (!sound.ipaUs.isNullOrEmpty()) {
              pronView.visibility = View.VISIBLE
              pronView.text = String.format("/%s/", sound.ipaUs)
            } else {
              pronView.visibility = View.GONE
            }

            val defSummary = buildSenseSummary(info.vocabulary.senses)
            if (defSummary.isNotEmpty()) {
              cnDefView.visibility = View.VISIBLE
              cnDefView.text = defSummary
            } else {
              cnDefView.visibility = View.GONE
            }

            val vocabWithImportantRoot = data.vocabWithImportantRoot
            // The tag needs both a non-null root object and hasImportantRoot set.
            wsTagLayout.visibility =
              if (vocabWithImportantRoot != null && vocabWithImportantRoot.hasImportantRoot) View.VISIBLE else View.GONE
            // Turning clicks off on children in selection mode lets taps fall through to the row
            // handler, which does the selecting.
            wsTagLayout.isClickable = !data.isSelectedMode

            if (data.mLabelTag?.tag.isNullOrEmpty()) {
              labelView.visibility = View.GONE
            } else {
              labelView.visibility = View.VISIBLE
              labelView.text = data.mLabelTag?.tag
            }
            labelView.isClickable = !data.isSelectedMode

            validateSource(info.objects)?.let { source ->
              val localString = DateTimeConverter.convertUtcToLocal(source.updatedAt)
              dateView.text = DateFormatter.relativeTimeFromString(localString!!)
              dateView.visibility = View.VISIBLE
              sentenceContainer.visibility = View.VISIBLE
              sentenceView.text = VocabHtmlUtil.buildStyledVocab(
                source.sourceContent, highlightColor, textColor, 0, boldTypeface, true
              )
              sentenceView.isClickable = !data.isSelectedMode

              // businessId 1 puts the source name inside book-title brackets, and every other id
              // shows the name unbracketed.
              sourceView.text = when (source.businessId) {
                1 -> VocabHtmlUtil.underlineText(context, String.format("来源 |《%s》", source.sourceName), null)
                else -> VocabHtmlUtil.underlineText(context, "来源 | ${source.sourceName}", null)
              }
              sourceView.isClickable = !data.isSelectedMode
            } ?: run {
              // The sentence text is not cleared here. It stays hidden inside the collapsed
              // container until a row with a valid source rewrites it.
              sentenceContainer.visibility = View.GONE
              sourceView.text = ""
              dateView.visibility = View.GONE
            }
          }
        }
      }
    }
  }

  override fun getEmptyLayoutId() = R.layout.item_review_word_empty

  override fun onCreateItemViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): BaseRecyclerAdapter.BaseViewHolder {
    return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vocabulary_list, parent, false))
  }

  /**
   * The selection flags are vars, so the same wrapper instance can change state, and each bind
   * reads them again.
   */
  data class VocabularyInfoWrapper @JvmOverloads constructor(
    val vocabularyInfo: VocabularyInfo,
    val vocabWithImportantRoot: VocabWithImportantRoot?,
    val mLabelTag: CheckCoreWordResItem? = null,
    var isSelectedMode: Boolean = false,
    var isSelected: Boolean = false
  )

  inner class ViewHolder(itemView: View) :
    BaseRecyclerAdapter.BaseViewHolder(itemView) {
    private val binding = ItemVocabularyListBinding.bind(itemView)

    /**
     * Sentence and source share this handler. It reads the source from the current
     * adapterPosition, shows a toast when that source is missing, and does nothing when no
     * listener is set.
     */
    private val clickListener = View.OnClickListener { view ->
      listener?.let { callback ->
        getItem(adapterPosition)?.vocabularyInfo?.objects?.let { source ->
          callback.onSourceClick(view, source)
        } ?: Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show()
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    val soundIcon: ImageView = binding.sound.apply {
      setOnClickListener {
        // The item may be null at click time, so the callback gets a nullable VocabularyInfo.
        listener?.onSoundClick(binding.sound, getItem(adapterPosition)?.vocabularyInfo)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
      }
    }
    val wordView: TextView = binding.word.apply { typeface = boldTypeface }
    val pronView: TextView = binding.pron.apply { typeface = regularTypeface }
    val cnDefView: TextView = binding.cnDef
    val sentenceView: TextView = binding.sentenceContainer.sentence.apply {
      typeface = sentenceTypeface
      setOnClickListener(clickListener)
    }
    val sourceView: TextView = binding.sentenceContainer.source.apply {
      setOnClickListener(clickListener)
    }
    val dateView: TextView = binding.sentenceContainer.date
    val wsTagLayout: View =
      binding.wsLayoutTag.apply {
        // A tag tap only records a tracking event and calls no listener method.
        setOnClickListener {
          TrackHelper.getInstance().trackWordListTagClick("生词列表页", "重要词根")
          SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
      }
    private val iconRight: View = binding.sentenceContainer.iconRight
    val labelView: TextView = (binding.tvLabel as TextView).apply {
      setOnClickListener {
        // The tracking event takes whatever label text the last bind set.
        TrackHelper.getInstance().trackWordListTagClick("生词列表页", text.toString())
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
      }
    }
    val sentenceContainer: ViewGroup = binding.sentenceContainer.root
    val selectIcon: ImageView = binding.ivSelect

    init {
      // Outside selection mode the detail activity starts before onItemOpen is called, and it
      // starts even when no listener is set. A missing item shows the toast instead.
      itemView.setOnClickListener {
        getItem(adapterPosition)?.let { data ->
          data.vocabularyInfo.let { info ->
            when (data.isSelectedMode) {
              true -> {
                listener?.onItemSelected(data, adapterPosition)
              }
              else -> {
                context.startActivity(VocabularyDetailActivity.newIntent(context, info.vocabulary.vocabularyId))
                listener?.onItemOpen(data, adapterPosition)
              }
            }
          }
        } ?: Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show()

        SensorsDataAutoTrackHelper.trackViewOnClick(it)
      }
    }
  }

  /**
   * Each callback gets the holder's current adapterPosition or the item's data, read at the moment
   * of the click.
   */
  interface OnItemActionListener {
    fun onSoundClick(view: ImageView, info: VocabularyInfo?)

    fun onSourceClick(view: View, source: Source?)

    fun onItemSelected(wrapper: VocabularyInfoWrapper, position: Int)

    fun onItemOpen(wrapper: VocabularyInfoWrapper, position: Int)
  }
}
