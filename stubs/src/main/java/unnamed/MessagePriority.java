/*
 * Stand-in for the iFlytek AIP SDK's message priorities (its obfuscated "unnamed" package, served
 * by no registry): max goes to the front of the recognizer's queue, normal to its end.
 */
package unnamed;

public enum MessagePriority {
    max, normal
}
