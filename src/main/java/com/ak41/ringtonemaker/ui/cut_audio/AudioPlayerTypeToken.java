/*
 * Gives Kodein a type token so it can resolve AudioPlayer instances by their generic type.
 */
package com.ak41.ringtonemaker.ui.cut_audio;

import app.player.AudioPlayer;

import org.kodein.di.TypeReference;

public final class AudioPlayerTypeToken extends TypeReference<AudioPlayer> {
}
