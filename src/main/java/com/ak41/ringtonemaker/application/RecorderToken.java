package com.ak41.ringtonemaker.application;

import app.ringtone.core.service.recorder.Recorder;

import i.e.a.v0;

/**
 * A subclass, so the Recorder type argument stays readable at runtime.
 */
public final class RecorderToken extends v0<Recorder> {
}
