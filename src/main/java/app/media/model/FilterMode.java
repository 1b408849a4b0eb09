/*
 * Fixed set of six filter modes, from ALL through NONE.
 */
package app.media.model;

public enum  FilterMode {
    ALL,
    ONLINE,
    FAVORITE,
    TRIM,
    REORDER,
    NONE
}
