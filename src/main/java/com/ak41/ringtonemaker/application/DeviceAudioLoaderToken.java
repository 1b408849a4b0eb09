package com.ak41.ringtonemaker.application;

import app.audio.DeviceAudioLoader;

import org.kodein.di.TypeReference;

/**
 * A subclass, so the DeviceAudioLoader type argument survives erasure at runtime.
 */
public final class DeviceAudioLoaderToken extends TypeReference<DeviceAudioLoader> {
}
