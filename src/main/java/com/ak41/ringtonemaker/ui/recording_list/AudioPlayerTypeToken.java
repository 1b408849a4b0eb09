/*
 * Captures the AudioPlayer type so the activity's Kodein lookup can inject a player.
 */
package com.ak41.ringtonemaker.ui.recording_list;

import app.player.AudioPlayer;

import org.kodein.di.TypeReference;

public final class AudioPlayerTypeToken extends TypeReference<AudioPlayer> {}
