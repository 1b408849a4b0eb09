package com.ak41.ringtonemaker.application;

import app.audio.DeviceAudioLoader;

import org.kodein.di.TypeReference;

/**
 * A subclass, so the Merger type argument survives erasure at runtime.
 */
public final class MergerToken extends TypeReference<DeviceAudioLoader> {
}
