/*
 * Holds one forum entry as both a list item and a Parcelable. The adapter library asks getItemType
 * for the view type, and that value is the type field. The type field is meant to be one of TEXT,
 * IMAGE or TEXT_WITH_IMAGE, which the ItemType annotation checks. writeToParcel and the Parcel
 * constructor move the same fields in the same order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.pingan.education.parent.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IntDef
import com.chad.library.adapter.base.entity.MultiItemEntity

@SuppressLint("ParcelCreator")
class ForumBean() : MultiItemEntity, Parcelable {

    /**
     * Named CREATOR so the Parcelable machinery finds it, and it also holds the item type
     * constants.
     */
    companion object CREATOR : Parcelable.Creator<ForumBean> {
        override fun createFromParcel(parcel: Parcel): ForumBean {
            return ForumBean(parcel)
        }

        override fun newArray(size: Int): Array<ForumBean?> {
            return arrayOfNulls(size)
        }

        const val TEXT = 0
        const val IMAGE = 1
        const val TEXT_WITH_IMAGE = 2
    }
    /**
     * Reads must match writeToParcel field for field and in order, so a new field has to be added
     * to both at the same position.
     */
    constructor(parcel: Parcel): this() {
        type = parcel.readInt()
        teacherId = parcel.readString()
        parentNoticeId = parcel.readString()
        studentId = parcel.readString()
        classId = parcel.readString()
        expressId = parcel.readString()
        photo = parcel.readString()
        teacher = parcel.readString()
        className = parcel.readString()
        tag = parcel.readString()
        content = parcel.readString()
        time = parcel.readString()
        question = parcel.readString()
        // Boxed values go through readValue so that a null written by writeValue comes back as
        // null, and the safe casts also give null for any other type.
        questionNew = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        flower = parcel.readValue(Int::class.java.classLoader) as? Int
        flowerEnable = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isAllowAsk = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        TEXT,
        IMAGE,
        TEXT_WITH_IMAGE
    )
    annotation class ItemType

    override fun getItemType(): Int = type

    /**
     * Neither list is written by writeToParcel, so an instance rebuilt from a parcel has both
     * lists as null.
     */
    var imageList: List<String>? = null
    var thumbnailUrlList: List<String>? = null
    /**
     * These defaults last only for the no-argument constructor, because the Parcel constructor
     * calls it and then overwrites them.
     */
    var questionNew: Boolean? = false
    var flowerEnable: Boolean? = false
    var isAllowAsk: Boolean? = true
    var type: Int = 0
    var teacherId: String? = null
    var parentNoticeId: String? = null
    var studentId: String? = null
    var classId: String? = null
    var expressId: String? = null
    var photo: String? = null
    var teacher: String? = null
    var className: String? = null
    var tag: String? = null
    var content: String? = null
    var time: String? = null
    var question: String? = null
    var flower: Int? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(teacherId)
        parcel.writeString(parentNoticeId)
        parcel.writeString(studentId)
        parcel.writeString(classId)
        parcel.writeString(expressId)
        parcel.writeString(photo)
        parcel.writeString(teacher)
        parcel.writeString(className)
        parcel.writeString(tag)
        parcel.writeString(content)
        parcel.writeString(time)
        parcel.writeString(question)
        parcel.writeValue(questionNew)
        parcel.writeValue(flower)
        parcel.writeValue(flowerEnable)
        parcel.writeValue(isAllowAsk)
    }

    override fun describeContents(): Int {
        return 0
    }

}
