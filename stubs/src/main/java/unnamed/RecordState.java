/*
 * Stand-in for the iFlytek AIP SDK's recorder session states (its obfuscated "unnamed" package,
 * served by no registry): the states MscRecognizer sets.
 */
package unnamed;

public enum RecordState {
    recording, exited
}
