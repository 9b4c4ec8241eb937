/*
 * Declares the voice commands for opening classroom resources. Each method's @Match pairs "action"
 * = "open" with one object keyword, and its int parameter is filled from the command's "number"
 * key.
 */
package com.pingan.education.classroom.teacher.voice.callback;

import com.pingan.education.voice_control.core.CmdKey;
import com.pingan.education.voice_control.core.Match;

public interface IResourceCallback {

    @Match(maps = {"action", "open",
            "object", "ppt"})
    public void playPPT(@CmdKey(key = "number")int index);

    @Match(maps = {"action", "open",
            "object", "word"})
    public void playWord(@CmdKey(key = "number")int index);

    @Match(maps = {"action", "open",
            "object", "excel"})
    public void playExcel(@CmdKey(key = "number")int index);

    /**
     * The image, audio and video keywords are written as Unicode escapes and must match the
     * recognizer's object values exactly.
     */
    @Match(maps = {"action", "open",
            "object", "\u56fe\u7247"})
    public void playImage(@CmdKey(key = "number")int index);

    @Match(maps = {"action", "open",
            "object", "\u97f3\u9891"})
    public void playAudio(@CmdKey(key = "number")int index);

    @Match(maps = {"action", "open",
            "object", "\u89c6\u9891"})
    public void playVideo(@CmdKey(key = "number")int index);

}
