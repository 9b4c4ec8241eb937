package com.pingan.education.ijkplayer.videocache;

/**
 * What the video cache keeps about a source url (see SourceInfoStorage, which stores it by url).
 * The app reads nothing from it, so it carries no fields.
 */
public class SourceInfo {
}
