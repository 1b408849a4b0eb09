package com.ak41.ringtonemaker.application;

import app.ringtone.core.service.player.AudioPlayer;

import i.e.a.v0;

/**
 * A subclass, so the AudioPlayer type argument stays readable at runtime.
 */
public final class AudioPlayerToken extends v0<AudioPlayer> {
}
