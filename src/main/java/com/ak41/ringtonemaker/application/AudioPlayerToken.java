/*
 * Type token through which the container binds and looks up AudioPlayer.
 */
package com.ak41.ringtonemaker.application;

import app.player.AudioPlayer;

import org.kodein.di.TypeReference;

public final class AudioPlayerToken extends TypeReference<AudioPlayer> {
}
