/*
 * Type token naming Recorder, which the container binds to the microphone recorder.
 */
package com.ak41.ringtonemaker.application;

import app.playback.Recorder;

import org.kodein.di.TypeReference;

public final class RecorderToken extends TypeReference<Recorder> {
}
