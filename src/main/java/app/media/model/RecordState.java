/*
 * Four recording states: NONE, RECORDING, STOP and PAUSE.
 */
package app.media.model;

public enum RecordState {
    NONE,
    RECORDING,
    STOP,
    PAUSE
}
