/*
 * Fixed set of four media categories: LIBRARY, FAVORITE, TRIMMED, RECORD.
 */
package app.media.model;

public enum  MediaCategory {
    LIBRARY,
    FAVORITE,
    TRIMMED,
    RECORD
}
