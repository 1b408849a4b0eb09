/*
 * Runs under Robolectric after Host.setUp, one test per area: TimeUtils formats and base names,
 * the PathUtils folders and file names, the six RingtonePrefs values, RefreshPoster events on the
 * default EventBus, the MainDataDAO insert and update rules, and the RingtoneCatalog lookups and
 * export. The database test uses a type made from System.nanoTime and compares counts before and
 * after, so rows left by other runs do not change the result.
 */
package app.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.ak41.ringtonemaker.base.SharedActionsTest;
import com.ak41.ringtonemaker.data_base.MainDatabase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import app.contact.AudioData;
import app.contact.RingtoneData;
import app.contact.Track;
import app.contact.VideoOnlineId;
import app.events.RefreshEvent;
import app.events.RefreshPoster;
import app.media.db.MainDataDAO;
import host.Host;

/**
 * The utility rules the jobs rest on (time and file-name formatting, paths) and the offered calls
 * of jobs 19 and 20.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    private final TimeUtils time = TimeUtils.instance;

    @Before
    public void setUp() {
        Host.setUp();
    }

    @Test
    public void timesAreFormattedAsTheCommentsSay() {
        // Tenths are cut, not rounded: 999 ms shows 00:00.9, not 00:01.0.
        assertEquals("00:00.0", time.formatMillis(0));
        assertEquals("00:00.9", time.formatMillis(999));
        // 65400 ms is 1 min 5.4 s.
        assertEquals("01:05.4", time.formatMillis(65400));
        assertEquals("59:59.9", time.formatMillis(3599999));
        // The hour field appears only from 3600000 ms; one millisecond less still prints as
        // 59:59.9.
        assertEquals("01:00:00.0", time.formatMillis(3600000));
        // 3723456 ms is 1 h 2 min 3.456 s, shown as 01:02:03.4.
        assertEquals("01:02:03.4", time.formatMillis(3723456));
        // The long versions give the same text as the int ones.
        assertEquals("01:02:03.4", time.formatMillisLong(3723456L));
        assertEquals("01:05.4", time.formatMillisLong(65400L));
        // formatSeconds follows the same rules without tenths.
        assertEquals("00:00", time.formatSeconds(0));
        assertEquals("02:05", time.formatSeconds(125));
        assertEquals("59:59", time.formatSeconds(3599));
        assertEquals("01:02:05", time.formatSeconds(3725));
        // 360000 s is 100 h; the hour field widens to three digits rather than wrapping.
        assertEquals("100:00:00", time.formatSeconds(360000));
        assertEquals("01:02:05", time.formatSecondsLong(3725L));
        assertEquals("02:05", time.formatSecondsLong(125L));
    }

    @Test
    public void pathsAndFileNamesAreBuiltInTheAppFolders() {
        String app = PathUtils.storageRoot + "/RingtoneMaker";
        assertEquals(app, PathUtils.INSTANCE.getAppDir());
        // The given name is kept as is, space included, with .m4a added; the Record folder is
        // created but not the file.
        String record = PathUtils.INSTANCE.createRecordFile("take 1");
        assertEquals(app + "/Record/take 1.m4a", record);
        assertTrue(new File(record).getParentFile().isDirectory());
        assertFalse(new File(record).exists());
        String trim = PathUtils.INSTANCE.createTrimFile("song");
        // A trim name is the base name, then _trimmed_, then 13 digits and .m4a.
        assertTrue(trim, Pattern.matches(Pattern.quote(app + "/Trim/song_trimmed_") + "\\d{13}\\.m4a", trim));
        assertTrue(new File(trim).getParentFile().isDirectory());
        // downloadDir also creates its folder, as the next assertion checks.
        assertEquals(app + "/Download", PathUtils.downloadDir());
        assertTrue(new File(PathUtils.downloadDir()).isDirectory());

        assertEquals("song", time.getBaseName("song.mp3"));
        // Only the last extension is removed, so inner dots stay.
        assertEquals("my.song", time.getBaseName("my.song.m4a"));
        assertEquals("", time.getBaseName(".m4a"));
        // A name with no dot throws instead of coming back whole.
        assertThrows(StringIndexOutOfBoundsException.class, () -> time.getBaseName("song"));
    }

    @Test
    public void ringtonePrefsKeepEachChoiceUnderItsOwnName() {
        RingtonePrefs prefs = RingtonePrefs.INSTANCE;
        // All six read "" before any is set.
        assertEquals(Arrays.asList("", "", "", "", "", ""), Arrays.asList(prefs.getRingtoneUrl(), prefs.getNotifyUrl(),
                prefs.getAlarmUrl(), prefs.getFromItem(), prefs.getFromNotifyItem(), prefs.getFromAlarmItem()));
        // Six different values, so two setters sharing one key would show up as a wrong pair
        // below.
        prefs.setRingtoneUrl("1");
        prefs.setNotifyUrl("2");
        prefs.setAlarmUrl("3");
        prefs.setFromItem("4");
        prefs.setFromNotifyItem("5");
        prefs.setFromAlarmItem("6");
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6"), Arrays.asList(prefs.getRingtoneUrl(), prefs.getNotifyUrl(),
                prefs.getAlarmUrl(), prefs.getFromItem(), prefs.getFromNotifyItem(), prefs.getFromAlarmItem()));
    }

    public static class Refreshes {
        final List<RefreshEvent> events = new ArrayList<>();

        @Subscribe
        public void onRefresh(RefreshEvent event) {
            events.add(event);
        }
    }

    @Test
    public void refreshPosterPostsANewRefreshEventEachCall() {
        Refreshes refreshes = new Refreshes();
        EventBus.getDefault().register(refreshes);
        // Unregistering in finally keeps the subscriber off the default bus even if a post throws,
        // so later tests see no stray listener.
        try {
            RefreshPoster.instance.postRefresh();
            RefreshPoster.instance.postRefresh();
        } finally {
            EventBus.getDefault().unregister(refreshes);
        }
        // EventBus delivers on the posting thread by default, so both events are already in the
        // list when the posts return.
        assertEquals(2, refreshes.events.size());
        assertNotSame(refreshes.events.get(0), refreshes.events.get(1));
    }

    @Test
    public void theDaoKeepsOneRingtoneRowPerTypeAndOneRowPerVideoId() {
        MainDataDAO dao = MainDatabase.getDao();
        // A type from System.nanoTime matches no row left by earlier runs, so the first lookup is
        // null.
        String type = "type-" + System.nanoTime();
        assertNull(dao.getRingtoneByType(type));
        dao.insertRingtone(new RingtoneData(type, "/a.m4a"));
        // A second insert with the same type replaces the row, leaving /b.m4a.
        dao.insertRingtone(new RingtoneData(type, "/b.m4a"));
        assertEquals("/b.m4a", dao.getRingtoneByType(type).getFilePath());
        dao.updateRingtone(new RingtoneData(type, "/c.m4a"));
        assertEquals("/c.m4a", dao.getRingtoneByType(type).getFilePath());
        String other = type + "-other";
        // An update for a type that has no row inserts nothing.
        dao.updateRingtone(new RingtoneData(other, "/d.m4a"));
        assertNull(dao.getRingtoneByType(other));

        int before = dao.getAllVideoIds().length;
        dao.insertVideoId(new VideoOnlineId(type));
        dao.insertVideoId(new VideoOnlineId(type));
        dao.insertVideoId(new VideoOnlineId(other));
        Set<String> ids = new HashSet<>();
        for (VideoOnlineId id : dao.getAllVideoIds()) {
            ids.add(id.getVideoId());
        }
        // Three inserts grow the set by two: the repeated id is stored once.
        assertEquals(before + 2, ids.size());
        assertTrue(ids.contains(type) && ids.contains(other));
    }

    @Test
    public void theCatalogFindsTracksByFileNameAndIndexesTheVideoTracksById() throws Exception {
        RingtoneCatalog catalog = RingtoneCatalog.INSTANCE;
        AudioData dogs = catalog.findTrackByFileName("Dogs.mp3");
        assertEquals(catalog.getBaseUrl() + "Dogs.mp3", dogs.filePath);
        assertEquals("Dogs", dogs.musicName);
        assertEquals(30000L, dogs.duration);
        assertTrue(dogs.isFavoriteAudio);
        // Lookup needs the exact file name: without the extension, or in another case, nothing is
        // found.
        assertNull(catalog.findTrackByFileName("Dogs"));
        assertNull(catalog.findTrackByFileName("dogs.mp3"));

        HashMap<String, Track> index = catalog.getTrackIndex();
        // Sixteen video tracks are indexed by their own id, and none of those ids is also a track
        // file name.
        assertEquals(16, index.size());
        for (String id : index.keySet()) {
            assertEquals(id, index.get(id).getId());
            assertNull(catalog.findTrackByFileName(id));
        }
        // Tracks compare by value, and the title keeps its trailing space.
        assertEquals(new Track("M72NxJQdDHI", "Echoes ", 198), index.get("M72NxJQdDHI"));

        // After SharedActionsTest.tone with this category and file name, exportTrackList writes
        // out-code.dat at the external storage root: one add(OnlineAudioData(...)) line holding
        // the file name, the name without its extension, and 4.
        SharedActionsTest.tone("Nhạc chuông tik tok", "Nơi Mình.m4a");
        catalog.exportTrackList();
        File out = new File(Environment.getExternalStorageDirectory(), "out-code.dat");
        assertEquals("add(OnlineAudioData(\"Nơi Mình.m4a\", \"Nơi Mình\",4))\n",
                new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
    }
}
