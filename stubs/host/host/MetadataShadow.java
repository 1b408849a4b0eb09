package host;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the device's media metadata reader: under Robolectric MediaMetadataRetriever
 * extracts nothing. This shadow (every run gets it through robolectric.properties) reads the
 * duration, mime type, bit rate, artist and title of a file or URL with the host's ffprobe.
 */
@Implements(MediaMetadataRetriever.class)
public class MetadataShadow extends ShadowMediaMetadataRetriever {
    private Map<Integer, String> metadata = new HashMap<>();

    @Override
    @Implementation
    protected void setDataSource(String path) {
        Map<Integer, String> read = read(path);
        if (read == null) {
            throw new IllegalArgumentException("setDataSource failed: " + path);
        }
        metadata = read;
    }

    @Override
    @Implementation
    protected String extractMetadata(int keyCode) {
        // Only duration, mime type, bit rate, artist and title are ever filled, so any other key,
        // such as album or genre, gives null here even where the real retriever reports it.
        return metadata.get(keyCode);
    }

    /**
     * The metadata of an audio file or URL under MediaMetadataRetriever's METADATA_KEY_ numbers,
     * or null when ffprobe does not read it as audio.
     */
    public static Map<Integer, String> read(String path) {
        Map<String, String> probed = new HashMap<>();
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "format=format_name,duration,bit_rate:format_tags=major_brand,artist,title",
                    "-of", "default=noprint_wrappers=1", path)
                    .redirectInput(new File("/dev/null"))
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            BufferedReader lines = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            for (String line = lines.readLine(); line != null; line = lines.readLine()) {
                int equals = line.indexOf('=');
                if (equals > 0) {
                    probed.put(line.substring(0, equals).replace("TAG:", "").toLowerCase(Locale.ROOT), line.substring(equals + 1));
                }
            }
            if (process.waitFor() != 0) {
                return null;
            }
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
        String mimeType = mimeType(probed.get("format_name"), probed.get("major_brand"));
        if (mimeType == null) {
            return null;
        }
        Map<Integer, String> metadata = new HashMap<>();
        metadata.put(MediaMetadataRetriever.METADATA_KEY_MIMETYPE, mimeType);
        String duration = probed.get("duration");
        if (duration != null && !duration.equals("N/A")) {
            metadata.put(MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(Double.parseDouble(duration) * 1000)));
        }
        String bitRate = probed.get("bit_rate");
        if (bitRate != null && !bitRate.equals("N/A")) {
            metadata.put(MediaMetadataRetriever.METADATA_KEY_BITRATE, bitRate);
        }
        if (probed.containsKey("artist")) {
            metadata.put(MediaMetadataRetriever.METADATA_KEY_ARTIST, probed.get("artist"));
        }
        if (probed.containsKey("title")) {
            metadata.put(MediaMetadataRetriever.METADATA_KEY_TITLE, probed.get("title"));
        }
        return metadata;
    }

    private static String mimeType(String formatName, String majorBrand) {
        if (formatName == null) {
            return null;
        }
        switch (formatName) {
            case "mp3":
                return "audio/mpeg";
            case "mov,mp4,m4a,3gp,3g2,mj2":
                return majorBrand != null && majorBrand.startsWith("3g") ? "audio/3gpp" : "audio/mp4";
            case "aac":
                return "audio/aac";
            case "amr":
                return "audio/amr";
            case "wav":
                return "audio/x-wav";
            case "ogg":
                return "audio/ogg";
            case "flac":
                return "audio/flac";
            default:
                // Any other container ffprobe names, such as "matroska,webm", counts as not audio,
                // so setDataSource throws for files the real retriever reads.
                return null;
        }
    }
}
