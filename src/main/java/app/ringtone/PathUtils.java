/*
 * Computes the app's folder paths under the external storage root once, in the static initializer,
 * and returns paths inside them. Each method that returns a path inside a folder creates that
 * folder with mkdirs first. newVideoName is the exception: it returns a bare name and creates no
 * folder. Names built from System.currentTimeMillis differ only when two calls fall in different
 * milliseconds.
 */
package app.ringtone;

import android.os.Environment;

import kotlin.jvm.internal.Intrinsics;


import java.io.File;
import org.jetbrains.annotations.NotNull;

/**
 * Utility class managing the path names used
 * in the application.
 */
public final class PathUtils {

    public static final PathUtils INSTANCE;

    public static final String storageRoot;

    /**
     * Not final, but appDir, trimDir and recordDir are built from it once in the static block, so
     * changing it later does not move them.
     */
    public static  String folderName;
    public static final String appDir;
    public static final String trimDir;
    public static final String recordDir;
    public static final String tempRecordDir;

    static {
        folderName = "RingtoneMaker";
        INSTANCE = new PathUtils();
        File file = Environment.getExternalStorageDirectory();
        Intrinsics.checkExpressionValueIsNotNull(file, "Environment.getExternalStorageDirectory()");
        storageRoot = file.getAbsolutePath();
        folderName = "RingtoneMaker";
        // With a root of "/storage/emulated/0", appDir is "/storage/emulated/0/RingtoneMaker" and
        // trimDir is that path plus "/Trim".
        appDir = storageRoot + '/' + folderName;
        trimDir = storageRoot + '/' + folderName+ "/Trim";
        recordDir = storageRoot + '/' + folderName+ "/Record";
        // This folder sits directly under the storage root's Android/data folder, outside appDir.
        tempRecordDir = storageRoot + "/Android/data/com.ak41.ringtonemaker/tempRecord";
    }

    public final String getStorageRoot() {
        return storageRoot;
    }

    @NotNull
    public final String getAppDir() {
        return appDir;
    }

    @NotNull
    public final String getTrimDir() {
        return trimDir;
    }
    @NotNull
    public final String getRecordDir() {
        return recordDir;
    }

    @NotNull
    public final String createRecordFile(@NotNull String fileName) {
        Intrinsics.checkParameterIsNotNull(fileName, "fileName");
        // The result of mkdirs is ignored, so the path is returned even if the folder could not be
        // made; the file itself is never created here.
        new File(recordDir).mkdirs();
        return recordDir + '/' + fileName + ".m4a";
    }

    @NotNull
    public final String createAppFile(@NotNull String fileName) {
        Intrinsics.checkParameterIsNotNull(fileName, "fileName");
        new File(appDir).mkdirs();
        StringBuilder append = new StringBuilder().append(appDir);
        return append.append('/').append(fileName).toString();
    }

    @NotNull
    public final String createTrimFile(@NotNull String inFileName) {
        Intrinsics.checkParameterIsNotNull(inFileName, "inFileName");
        new File(trimDir).mkdirs();
        StringBuilder append = new StringBuilder().append(trimDir);
        // Example: "song" at time 1234 gives trimDir + "/song_trimmed_1234.m4a"; any extension
        // already in inFileName stays in front of "_trimmed_".
        return append.append('/').append(inFileName).append("_trimmed_").append(System.currentTimeMillis()).append(".m4a").toString();
    }

    /**
     * The folder where remote tracks are downloaded before they play; created on first use.
     */
    @NotNull
    public static String downloadDir() {
        // Computed on every call and not stored, so the folder is recreated if it was deleted.
        String dir = appDir + "/Download";
        new File(dir).mkdirs();
        return dir;
    }

    @NotNull
    public final String newVideoName() {
        StringBuilder append = new StringBuilder().append("video_");
        return append.append(System.currentTimeMillis()).append(".mp4").toString();
    }

    @NotNull
    public final String newRecordName() {
        new File(recordDir).mkdirs();
        StringBuilder append = new StringBuilder().append(recordDir);
        // Names made here end in .3gp, while createRecordFile appends .m4a to the name it is
        // given.
        return append.append("/record_").append(System.currentTimeMillis()).append(".3gp").toString();
    }

    @NotNull
    public final String newTempRecordName() {
        new File(tempRecordDir).mkdirs();
        return tempRecordDir + "/record_" + System.currentTimeMillis() + ".3gp";
    }
}
