/*
 * Two-value enum naming a channel type, either LEGACY or LATEST.
 */
package app.analytics;

public enum ChannelType {
    LEGACY,
    LATEST
}
