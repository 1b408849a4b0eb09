package com.ak41.ringtonemaker.application;

import app.ringtone.core.service.converter.Mixer;

import i.e.a.v0;

/**
 * A subclass, so the Mixer type argument survives erasure at runtime.
 */
public final class MixerToken extends v0<Mixer> {
}
