package com.ak41.ringtonemaker.application;

import app.audio.AudioLoader;

import org.kodein.di.TypeReference;

/**
 * A subclass, so the AudioLoader type argument survives erasure at runtime.
 */
public final class AudioLoaderToken extends TypeReference<AudioLoader> {
}
