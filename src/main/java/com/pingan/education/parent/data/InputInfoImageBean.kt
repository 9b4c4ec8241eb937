/*
 * Mutable holder that pairs an image path with text content and an isAdd flag.
 */
package com.pingan.education.parent.data

class InputInfoImageBean {
    var answerPath: String? = null
    var isAdd: Boolean = false
    var content: String? = null
}
