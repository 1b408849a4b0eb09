package com.ak41.ringtonemaker.application;

import app.player.ExoPlayerController;

import org.kodein.di.TypeReference;

/**
 * A subclass, so the ExoPlayerController type argument stays readable at runtime.
 */
public final class ExoPlayerControllerToken extends TypeReference<ExoPlayerController> {
}
