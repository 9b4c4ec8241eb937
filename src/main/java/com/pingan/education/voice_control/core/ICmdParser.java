/*
 * Converts raw command text into key/value entries, or returns null when there are none.
 */
package com.pingan.education.voice_control.core;

interface ICmdParser {
    Maps parse(String cmd);
}
