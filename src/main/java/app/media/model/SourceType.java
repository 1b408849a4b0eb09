/*
 * Fixed set of three source types: FAVORITE, TRIMMED and RECORDER.
 */
package app.media.model;

public enum SourceType {
    FAVORITE,
    TRIMMED,
    RECORDER
}
