/*
 * Contract for a source that supplies a list of audio entries.
 */
package app.audio;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import app.contact.AudioData;

public interface AudioLoader {
    @NotNull
    ArrayList<AudioData> loadAudios();
}
