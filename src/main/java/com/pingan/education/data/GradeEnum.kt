/*
 * Four grade tags, each carrying a fixed index from 1 to 4.
 */
package com.pingan.education.data

enum class GradeEnum(internal var index: Int) {
    TAG_EXCELLENT(1),
    TAG_WELL(2),
    TAG_MEDIUM(3),
    TAG_STRIVE(4)
}
