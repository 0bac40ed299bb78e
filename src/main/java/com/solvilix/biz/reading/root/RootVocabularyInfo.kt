/*
 * Carries one vocabulary word with its id, an added flag, source location codes and audio data,
 * and passes it through Android's Parcel. Only word, vocabId and isAdded go through the primary
 * constructor; the rest are mutable properties set afterward, either directly or by Builder, which
 * refuses a null word or vocabId. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so a new field has to go at the same position in both.
 */
package com.solvilix.biz.reading.root

import android.os.Parcel
import android.os.Parcelable

/**
 * As a data class, equals, hashCode, copy and toString cover only word, vocabId and isAdded, so
 * two infos differing only in body properties compare equal and copy() leaves those properties at
 * their defaults.
 */
data class RootVocabularyInfo(
    val word: CharSequence?,
    val vocabId: String?,
    var isAdded: Boolean
) : Parcelable {
    var businessId: Int = 0
    var articleCode: String? = null
    var paragraphCode: String? = null
    var sentenceCode: String? = null
    var sourceContent: String? = null
    var sourceName: String? = null
    var punc: String? = null
    var audioName: String? = null
    var urls: List<String>? = null
    var audioBizName:String?=null

    /**
     * Reads the three constructor values first, then the body fields in write order; readByte() !=
     * 0 turns the 1 or 0 written for isAdded back into a Boolean.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    ) {
        businessId = parcel.readInt()
        articleCode = parcel.readString()
        paragraphCode = parcel.readString()
        sentenceCode = parcel.readString()
        sourceContent = parcel.readString()
        sourceName = parcel.readString()
        punc = parcel.readString()
        audioName = parcel.readString()
        // A null list written by writeStringList comes back as null here rather than as an empty
        // list.
        urls = parcel.createStringArrayList()
        audioBizName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the text of the CharSequence is written, so any spans are lost and the word read
        // back is a plain String.
        parcel.writeString(word?.toString())
        parcel.writeString(vocabId)
        parcel.writeByte(if (isAdded) 1 else 0)
        parcel.writeInt(businessId)
        parcel.writeString(articleCode)
        parcel.writeString(paragraphCode)
        parcel.writeString(sentenceCode)
        parcel.writeString(sourceContent)
        parcel.writeString(sourceName)
        parcel.writeString(punc)
        parcel.writeString(audioName)
        parcel.writeStringList(urls)
        parcel.writeString(audioBizName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<RootVocabularyInfo> {
        override fun createFromParcel(parcel: Parcel): RootVocabularyInfo {
            return RootVocabularyInfo(parcel)
        }

        override fun newArray(size: Int): Array<RootVocabularyInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Collects every field with the same defaults as the class (null, false, 0) and copies them
     * onto a new instance in build().
     */
    class Builder {
        private var word: CharSequence? = null
        private var vocabId: String? = null
        private var isAdded: Boolean = false
        private var punc: String? = null
        private var audioName: String? = null
        private var urls: List<String>? = null
        private var businessId: Int = 0
        private var articleCode: String? = null
        private var paragraphCode: String? = null
        private var sentenceCode: String? = null
        private var sourceContent: String? = null
        private var sourceName: String? = null
        private var audioBizName:String?=null
        fun withWord(word: CharSequence?): Builder {
            this.word = word
            return this
        }

        /**
         * Unlike most setters here, this one and withAudioBizName take a non-null String.
         */
        fun withVocabId(vocabId: String) = apply {
            this.vocabId = vocabId
        }

        fun withAdded(added: Boolean) = apply {
            this.isAdded = added
        }

        fun withPunc(punc: String?) = apply {
            this.punc = punc
        }

        fun withArticleCode(articleCode: String?) = apply {
            this.articleCode = articleCode
        }

       fun withAudioBizName(audioBizName: String) = apply {
            this.audioBizName = audioBizName
        }

        fun withAudioName(audioName: String?) = apply {
            this.audioName = audioName
        }

        fun withUrls(urls: List<String>?) = apply {
            this.urls = urls
        }

        fun withBusinessId(businessId: Int) = apply {
            this.businessId = businessId

        }

        fun withParagraphCode(paragraphCode: String?) = apply {
            this.paragraphCode = paragraphCode
        }

        fun withSentenceCode(sentenceCode: String?) = apply {
            this.sentenceCode = sentenceCode
        }

        fun withSourceContent(sourceContent: String?) = apply {
            this.sourceContent = sourceContent
        }

        fun withSourceName(sourceName: String?) = apply {
            this.sourceName = sourceName
        }

        /**
         * Only null is rejected, so an empty word or vocabId still builds; the failure is a
         * Throwable, which a catch of Exception does not catch.
         */
        fun build(): RootVocabularyInfo {
            if (word == null || vocabId == null) {
                throw Throwable("word or vocabId cannot empty!")
            }
            val info =
                RootVocabularyInfo(
                    word,
                    vocabId,
                    isAdded
                )
            // The remaining fields are assigned after construction because they are not primary
            // constructor parameters.
            info.punc = punc
            info.audioName = audioName
            info.urls = urls
            info.businessId = businessId
            info.articleCode = articleCode
            info.paragraphCode = paragraphCode
            info.sentenceCode = sentenceCode
            info.sourceContent = sourceContent
            info.sourceName = sourceName
            info.audioBizName = audioBizName
            return info
        }
    }


}
