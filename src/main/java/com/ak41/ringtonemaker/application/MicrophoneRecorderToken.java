package com.ak41.ringtonemaker.application;

import app.ringtone.core.service.recorder.MicrophoneRecorder;

import org.kodein.di.TypeReference;

/**
 * A subclass, so the MicrophoneRecorder type argument stays readable at runtime.
 */
public final class MicrophoneRecorderToken extends TypeReference<MicrophoneRecorder> {
}
