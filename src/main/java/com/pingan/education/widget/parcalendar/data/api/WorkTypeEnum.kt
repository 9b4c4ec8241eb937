/*
 * Defines two work tags, each holding an integer index that code in the same module can change.
 */
package com.pingan.education.widget.parcalendar.data.api

enum class WorkTypeEnum(internal var index:Int){
    /**
     * Index is ordinal plus one, so TAG_HOMEWORK is 1, not 0.
     */
    TAG_HOMEWORK(1),TAG_TOMORROW(2);
}
