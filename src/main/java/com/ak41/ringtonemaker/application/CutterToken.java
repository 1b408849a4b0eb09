package com.ak41.ringtonemaker.application;

import app.audio.AudioLoader;

import org.kodein.di.TypeReference;

/**
 * A subclass, so the Cutter type argument survives erasure at runtime.
 */
public final class CutterToken extends TypeReference<AudioLoader> {
}
