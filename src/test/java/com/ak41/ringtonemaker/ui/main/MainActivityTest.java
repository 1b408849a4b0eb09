/*
 * Drives the main screen under Robolectric as a user would. It launches through the package's
 * launcher intent, then switches bottom tabs, plays and likes catalog pages, browses the Library
 * and User lists, searches from the header, and uses the drawer and every entry of an item's menu.
 * setUp wipes the shared external storage and the favourites table, because both last across tests
 * in one JVM. The helpers at the end open the screen, return a tab's view, open drawer and menu
 * items, and read the private lazy player by reflection. They also wait for a list's titles and
 * make audio with ffmpeg that they hand to the media scanner.
 */
package com.ak41.ringtonemaker.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.AudioListAdapter;
import app.adapter.AudioPagerAdapter;
import app.adapter.MainPagerAdapter;
import app.contact.AudioData;
import app.contact.FavoriteAudio;
import app.home.LibraryView;
import app.home.RecordView;
import app.media.db.MainDataDAO;
import app.model.AudioItem;
import app.player.AudioPlayer;
import app.recording.recorder.UserPageView;
import app.ringtone.AudioFileReader;
import app.ringtone.PathUtils;
import app.ringtone.RingtoneCatalog;
import com.ak41.ringtonemaker.R;
import com.ak41.ringtonemaker.base.SharedActionsTest;
import com.ak41.ringtonemaker.data_base.MainDatabase;
import com.ak41.ringtonemaker.ui.contact_list.ContactActivity;
import com.ak41.ringtonemaker.ui.cut_audio.CutAudioActivity;
import com.ak41.ringtonemaker.ui.folder_path.FolderPathActivity;
import com.ak41.ringtonemaker.ui.preview.PreviewActivity;
import host.Host;

/**
 * The main screen as a user drives it: launched from the launcher, its bottom items, pages,
 * hearts, list rows, "more" menus, header search and drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by launch(); every helper that reads views or the pager uses it, so launch must run
     * first.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // PathUtils' folders and the database outlive a test in this JVM: every test keeps the one
        // external storage PathUtils was made with, and starts it and the favourites empty.
        File storage = new File(PathUtils.storageRoot);
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // deleteTree removes the root as well, hence the mkdirs after it.
        deleteTree(storage);
        storage.mkdirs();
        Host.setUp();
        MainDataDAO dao = MainDatabase.getDao();
        // Favourites are removed one at a time through the DAO's delete-by-path.
        for (FavoriteAudio favorite : dao.getAllFavorites()) {
            dao.deleteFavoriteByPath(favorite.filePath);
        }
    }

    @Test
    public void startsFromTheLauncherOnHomeAndEachBottomItemShowsItsTab() {
        launch();
        // The pager has one page per catalog track.
        assertEquals(RingtoneCatalog.INSTANCE.getTracks().size(), activity.getPagerAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.homePager).getVisibility());
        assertEquals("Ringtone", text(activity, R.id.screenTitle));
        // tab() clicks the item and returns the first child of pageContainer; the screen title
        // changes with each tab.
        assertTrue(tab(R.id.libraryBottomItem) instanceof LibraryView);
        assertEquals("Library", text(activity, R.id.screenTitle));
        assertTrue(tab(R.id.recorderBottomItem) instanceof RecordView);
        assertEquals("Recorder", text(activity, R.id.screenTitle));
        assertTrue(tab(R.id.userBottomItem) instanceof UserPageView);
        assertEquals("User", text(activity, R.id.screenTitle));
        activity.findViewById(R.id.homeBottomItem).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.homePager).getVisibility());
        // Back on Home the pager shows again, and the container that held the other tabs is
        // emptied.
        assertEquals(0, ((android.view.ViewGroup) activity.findViewById(R.id.pageContainer)).getChildCount());
    }

    @Test
    public void theShownPagePlaysItsTrackDownloadedIntoTheDownloadFolder() {
        launch();
        // The first page plays at launch, without a swipe; the next one once swiped to.
        playsDownloaded(0);
        ((ViewPager) activity.findViewById(R.id.homePager)).setCurrentItem(1);
        playsDownloaded(1);
    }

    private void playsDownloaded(int page) {
        AudioData track = activity.getPagerAdapter().getItem(page).getAudioData();
        // The value getMineType returns is used as the file name inside the download folder.
        File download = new File(PathUtils.downloadDir(), track.getMineType());
        AudioPlayer player = player();
        // Up to 15 s for the download to become the player's path, then up to 5 s for playback to
        // move past 0.
        assertTrue(Host.runUntil(() -> download.getAbsolutePath().equals(player.getPath()), 15000));
        assertTrue(Host.runUntil(() -> player.isPlaying() && player.getCurrentPosition() > 0, 5000));
    }

    @Test
    public void remoteTracksAreRefusedWithAToastWithoutAutomaticTimeOrNetwork() {
        // The first page is refused at launch, the next one once swiped to.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 0);
        launch();
        ViewPager pager = activity.findViewById(R.id.homePager);
        assertTrue(Host.runUntil(() -> activity.getString(R.string.please_set_auto_update_time).equals(ShadowToast.getTextOfLatestToast()), 5000));

        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // Automatic time is back on but no network is active, so page 1 must be refused with the
        // no-network toast.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pager.setCurrentItem(1);
        assertTrue(Host.runUntil(() -> activity.getString(R.string.no_network_connection).equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After another 1.5 s the refused track must not exist in the download folder, and the
        // player must have no path.
        Host.runFor(1500);
        assertFalse(new File(PathUtils.downloadDir(), activity.getPagerAdapter().getItem(1).getAudioData().getMineType()).exists());
        assertEquals("", player().getPath());
    }

    @Test
    public void theHeartAddsAndRemovesTheTrackInTheFavourites() {
        launch();
        View heart = activity.getPagerAdapter().getView(0).findViewById(R.id.icHeart);
        // The favourite is looked up by the page item's file path.
        String url = activity.getPagerAdapter().getItem(0).getFilePath();
        heart.performClick();
        assertTrue(Host.runUntil(() -> MainDatabase.getDao().getFavoriteByPath(url) != null, 3000));
        heart.performClick();
        assertTrue(Host.runUntil(() -> MainDatabase.getDao().getFavoriteByPath(url) == null, 3000));
    }

    @Test
    public void libraryListsDeviceAudioOfThreeSecondsOrMoreAndPlaysATappedRow() throws Exception {
        // Bell lasts 4 s and Click 2 s, so only Bell passes the three-second minimum.
        File bell = audio(Environment.getExternalStorageDirectory() + "/Music/Bell.m4a", 4);
        audio(Environment.getExternalStorageDirectory() + "/Music/Click.m4a", 2);
        launch();
        // The first page's track, downloaded at launch, is device audio too, and the newest.
        playsDownloaded(0);
        View library = tab(R.id.libraryBottomItem);
        RecyclerView list = library.findViewById(R.id.audioListView);
        // The downloaded catalog track lists first and Bell second, so Bell is row 1.
        awaitTitles(list, activity.getPagerAdapter().getItem(0).getAudioData().getMineType(), "Bell.m4a");
        assertEquals(View.GONE, library.findViewById(R.id.emptyText).getVisibility());
        row(list, 1).performClick();
        assertTrue(Host.runUntil(() -> bell.getAbsolutePath().equals(player().getPath()), 5000));
    }

    @Test
    public void userPagesListTheFavouritesTrimmedAndLongerRecordings() throws Exception {
        // Voice is 4 s and Blip 2 s, so only Voice reaches the recordings page.
        audio(PathUtils.trimDir + "/Bell_cut.m4a", 4);
        audio(PathUtils.recordDir + "/Voice.m4a", 4);
        audio(PathUtils.recordDir + "/Blip.m4a", 2);
        launch();
        activity.getPagerAdapter().getView(0).findViewById(R.id.icHeart).performClick();
        String title = activity.getPagerAdapter().getItem(0).getTitle();
        assertTrue(Host.runUntil(() -> MainDatabase.getDao().getAllFavorites().length == 1, 3000));
        ViewPager pages = tab(R.id.userBottomItem).findViewById(R.id.viewPager);
        // User page 0 holds favourites, page 1 trimmed files and page 2 recordings.
        awaitTitles(userList(pages, 0), title);
        awaitTitles(userList(pages, 1), "Bell_cut.m4a");
        awaitTitles(userList(pages, 2), "Voice.m4a");
        // Loading those lists must leave no resource with a close guard open from
        // AudioFileReader's code.
        assertTrue(Host.runUntil(() -> SharedActionsTest.leftOpenBy(AudioFileReader.class) == 0, 1000));
    }

    @Test
    public void theHeaderSearchFiltersTheListOfTheShownTab() throws Exception {
        audio(Environment.getExternalStorageDirectory() + "/Music/Bell.m4a", 4);
        audio(Environment.getExternalStorageDirectory() + "/Music/Drum.m4a", 4);
        audio(PathUtils.trimDir + "/Bell_cut.m4a", 4);
        audio(PathUtils.trimDir + "/Horn_cut.m4a", 4);
        launch();
        activity.getPagerAdapter().getView(0).findViewById(R.id.icHeart).performClick();
        String favourite = activity.getPagerAdapter().getItem(0).getTitle();
        playsDownloaded(0);
        View library = tab(R.id.libraryBottomItem);
        RecyclerView list = library.findViewById(R.id.audioListView);
        // Five rows: the downloaded track plus the four files made above, trimmed ones included.
        assertTrue(Host.runUntil(() -> titles(list).size() == 5, 5000));
        activity.findViewById(R.id.icEnd).performClick();
        EditText search = activity.findViewById(R.id.searchInputText);
        assertEquals(View.VISIBLE, search.getVisibility());
        // Uppercase "DRU" matches "Drum.m4a", so the filter ignores case; "xyz" below matches
        // nothing and shows the empty text.
        search.setText("DRU");
        awaitTitles(list, "Drum.m4a");
        search.setText("xyz");
        awaitTitles(list);
        assertEquals(View.VISIBLE, library.findViewById(R.id.emptyText).getVisibility());

        ViewPager pages = tab(R.id.userBottomItem).findViewById(R.id.viewPager);
        // Page 1 of the User tab is the trimmed list with its two files.
        pages.setCurrentItem(1);
        assertTrue(Host.runUntil(() -> titles(userList(pages, 1)).size() == 2, 5000));
        activity.findViewById(R.id.icEnd).performClick();
        search.setText("HORN");
        awaitTitles(userList(pages, 1), "Horn_cut.m4a");
        // A page shown again after a search shows its whole list, online favourites included.
        pages.setCurrentItem(0);
        search.setText("zzz");
        awaitTitles(userList(pages, 0));
        pages.setCurrentItem(1);
        pages.setCurrentItem(0);
        awaitTitles(userList(pages, 0), favourite);
    }

    @Test
    public void theDrawerOpensClosesAndSendsItsIntents() {
        // The store app, whose launch intent Rate and More apps reuse.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // A fake store activity with a launcher filter, so the package manager can return a launch
        // intent for it.
        packages.addActivityIfNotPresent(store);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(store, launcher);
        launch();

        openDrawerItem(R.id.bgBlackDrawMenu);
        // Tapping the dark background only closes the drawer and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent folder = openDrawerItem(R.id.itemFolderPath);
        assertEquals(FolderPathActivity.class.getName(), folder.getComponent().getClassName());
        FolderPathActivity folderScreen = Robolectric.buildActivity(FolderPathActivity.class, folder).setup().get();
        // The folder screen shows the trim and record paths that PathUtils uses.
        assertEquals(PathUtils.trimDir, text(folderScreen, R.id.trimFolderLabel));
        assertEquals(PathUtils.recordDir, text(folderScreen, R.id.recordFolderLabel));

        Intent rate = openDrawerItem(R.id.itemRateApp);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens the store's web URL, aimed at the store package.
        assertEquals("com.android.vending", rate.getComponent().getPackageName());
        assertEquals("https://play.google.com/store/apps/details?id=com.ak41.ringtonemaker", rate.getDataString());

        Intent share = openDrawerItem(R.id.itemShareApp);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share App sends the store URL as EXTRA_TEXT.
        assertEquals("https://play.google.com/store/apps/details?id=com.ak41.ringtonemaker", share.getStringExtra(Intent.EXTRA_TEXT));

        Intent more = openDrawerItem(R.id.itemMoreApp);
        assertEquals("com.android.vending", more.getComponent().getPackageName());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void theAudioMenuReachesTheActionsOfItsItem() throws Exception {
        audio(PathUtils.trimDir + "/Bell_cut.m4a", 4);
        audio(PathUtils.trimDir + "/Horn_cut.m4a", 4);
        launch();
        playsDownloaded(0);
        activity.getPagerAdapter().getView(0).findViewById(R.id.icHeart).performClick();
        assertTrue(Host.runUntil(() -> MainDatabase.getDao().getAllFavorites().length == 1, 3000));
        RecyclerView library = tab(R.id.libraryBottomItem).findViewById(R.id.audioListView);
        // Three rows: the downloaded track and the two trimmed files.
        assertTrue(Host.runUntil(() -> titles(library).size() == 3, 5000));
        openMenu(library, 0);
        // A Library row's menu hides Delete and Unlike.
        assertEquals(View.GONE, activity.findViewById(R.id.deleteInFeatureDialog).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.unlikeInFeatureDialog).getVisibility());
        // Back closes the menu without choosing an entry.
        activity.onBackPressed();
        assertNull(activity.findViewById(R.id.mainContentDialogFeature));

        ViewPager pages = tab(R.id.userBottomItem).findViewById(R.id.viewPager);
        RecyclerView trimmed = userList(pages, 1);
        assertTrue(Host.runUntil(() -> titles(trimmed).size() == 2, 5000));
        // The paths are taken in adapter order before any delete, so each delete is checked
        // against its own file.
        File first = new File(((AudioListAdapter) trimmed.getAdapter()).getItemList().get(0).getFilePath());
        File second = new File(((AudioListAdapter) trimmed.getAdapter()).getItemList().get(1).getFilePath());

        openMenu(trimmed, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.deleteInFeatureDialog).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.unlikeInFeatureDialog).getVisibility());
        Intent trim = menuEntry(R.id.trimInFeatureDialog);
        assertEquals(CutAudioActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(first.getPath(), trim.getStringExtra("AUDIO_PATH_EXTRA_KEY"));
        // Choosing Trim also closes the menu.
        assertNull(activity.findViewById(R.id.mainContentDialogFeature));
        // Each of the three set-as entries opens Preview on the same path.
        for (int setAs : new int[]{R.id.setRingtoneInFeatureDialog, R.id.setNotificationSoundInFeatureDialog, R.id.setAlarmSoundInFeatureDialog}) {
            openMenu(trimmed, 0);
            Intent preview = menuEntry(setAs);
            assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
            assertEquals(first.getPath(), preview.getStringExtra("AUDIO_PATH_EXTRA_KEY"));
        }
        openMenu(trimmed, 0);
        Intent contact = menuEntry(R.id.setContactRingtoneInFeatureDialog);
        assertEquals(ContactActivity.class.getName(), contact.getComponent().getClassName());
        // The contact entry passes a media store content URI, not a file path.
        assertTrue(contact.getStringExtra("CUSTOM_AUDIO_URI_EXTRA_KEY").matches("content://media/external/audio/media/\\d+"));
        openMenu(trimmed, 0);
        Intent share = menuEntry(R.id.shareInFeatureDialog);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.ak41.ringtonemaker.fileprovider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        // Delete asks first; two deletes one after the other remove each its own file.
        openMenu(trimmed, 0);
        // Delete starts no activity, so menuEntry waits its full 2 s and returns null; the
        // confirmation comes as an AlertDialog.
        menuEntry(R.id.deleteInFeatureDialog);
        confirm();
        // After the first delete only the second file remains, now at row 0.
        awaitTitles(trimmed, second.getName());
        assertFalse(first.exists());
        openMenu(trimmed, 0);
        menuEntry(R.id.deleteInFeatureDialog);
        confirm();
        awaitTitles(trimmed);
        assertFalse(second.exists());

        // A catalog favourite is shared from its copy in the download folder.
        RecyclerView favorites = userList(pages, 0);
        String track = activity.getPagerAdapter().getItem(0).getAudioData().getMineType();
        openMenu(favorites, 0);
        share = menuEntry(R.id.shareInFeatureDialog);
        // The shared URI's last segment is the track's file name in the download folder.
        assertEquals(track, ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        openMenu(favorites, 0);
        // A favourite's menu hides Delete; Unlike removes the item from the list and from the
        // table.
        assertEquals(View.GONE, activity.findViewById(R.id.deleteInFeatureDialog).getVisibility());
        menuEntry(R.id.unlikeInFeatureDialog);
        awaitTitles(favorites);
        assertEquals(0, MainDatabase.getDao().getAllFavorites().length);
        // Its page, drawn again, is unliked: one tap on the heart likes it again.
        activity.findViewById(R.id.homeBottomItem).performClick();
        ViewPager home = activity.findViewById(R.id.homePager);
        // Jumps to page 3 and back without animation, which needs at least four catalog tracks.
        home.setCurrentItem(3, false);
        home.setCurrentItem(0, false);
        // One tap must add the favourite again, so the redrawn page no longer shows it as liked.
        activity.getPagerAdapter().getView(0).findViewById(R.id.icHeart).performClick();
        assertTrue(Host.runUntil(() -> MainDatabase.getDao().getAllFavorites().length == 1, 3000));
    }

    @Test
    public void scrollingScalesTheLeavingPageDownAndTheArrivingPageUp() {
        launch();
        AudioPagerAdapter pages = activity.getPagerAdapter();
        // A new listener on the activity, called directly instead of through a real drag.
        MainActivity.PageChangeListener listener = new MainActivity.PageChangeListener(activity);
        // The offset grows: page 0 leaves, page 1 arrives.
        listener.onPageScrolled(0, 0.3f, 0);
        // The expected values equal 1 + 0.1 × the page's visible share: at offset 0.3, page 0
        // shows 0.7 (1.07) and page 1 shows 0.3 (1.03).
        assertEquals(1.07f, pages.getView(0).getScaleX(), 1e-4f);
        assertEquals(1.03f, pages.getView(1).getScaleY(), 1e-4f);
        // The offset shrinks: page 1 leaves, page 0 comes back.
        listener.onPageScrolled(0, 0.2f, 0);
        // At offset 0.2, page 1 shows 0.2 (1.02) and page 0 shows 0.8 (1.08).
        assertEquals(1.02f, pages.getView(1).getScaleX(), 1e-4f);
        assertEquals(1.08f, pages.getView(0).getScaleY(), 1e-4f);
    }

    // ---- how a user gets there ----

    private void launch() {
        Application application = RuntimeEnvironment.getApplication();
        // The launcher intent must resolve to MainActivity, which checks the manifest's launcher
        // entry.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Waits for a second page with a built view, since tests read getView(1) and swipe to page
        // 1.
        assertTrue(Host.runUntil(() -> activity.getPagerAdapter().getCount() > 1 && activity.getPagerAdapter().getView(1) != null, 5000));
    }

    private View tab(int bottomItem) {
        activity.findViewById(bottomItem).performClick();
        // 100 ms lets the tab's view be added before it is read.
        Host.runFor(100);
        return ((android.view.ViewGroup) activity.findViewById(R.id.pageContainer)).getChildAt(0);
    }

    private Intent openDrawerItem(int item) {
        android.view.ViewGroup root = activity.findViewById(R.id.baseMenuRootView);
        int children = root.getChildCount();
        activity.findViewById(R.id.icStart).performClick();
        // icStart must add exactly one child, the drawer, to the menu root.
        assertEquals(children + 1, root.getChildCount());
        activity.findViewById(item).performClick();
        // The drawer counts as closed once the child count is back; the started activity is taken
        // after that, and is null when the item starts none.
        assertTrue(Host.runUntil(() -> root.getChildCount() == children, 2000));
        return shadowOf(activity).getNextStartedActivity();
    }

    private void openMenu(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.moreButton).performClick();
        // Waits up to 2 s for the menu view to be attached.
        assertTrue(Host.runUntil(() -> activity.findViewById(R.id.mainContentDialogFeature) != null, 2000));
    }

    private Intent menuEntry(int entry) {
        activity.findViewById(entry).performClick();
        // The wait's result is not asserted, so an entry that starts nothing returns null after 2
        // s.
        Host.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 2000);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails unless the latest dialog is still showing before its positive button is tapped.
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private AudioPlayer player() {
        try {
            // The private field holds the kotlin.Lazy behind MainActivity's audioPlayer property;
            // getValue creates the player on first access.
            Field field = MainActivity.class.getDeclaredField("audioPlayer$delegate");
            field.setAccessible(true);
            return (AudioPlayer) ((kotlin.Lazy<?>) field.get(activity)).getValue();
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field becomes a test failure instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    private static View row(RecyclerView list, int position) {
        // If the row never binds within 2 s, the next line throws on the null view holder.
        Host.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView userList(ViewPager pages, int page) {
        // Reads the list from the view of the object that the User pager's adapter returns for
        // page; that view must already exist.
        return ((MainPagerAdapter) pages.getAdapter()).getItem(page).getView().findViewById(R.id.userAudioListView);
    }

    private static void awaitTitles(RecyclerView list, String... expected) {
        // The wait's result is ignored, and the assertEquals afterwards reports the actual titles
        // on a mismatch; no expected titles means an empty list.
        Host.runUntil(() -> titles(list).equals(Arrays.asList(expected)), 5000);
        assertEquals(Arrays.asList(expected), titles(list));
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (AudioItem item : ((AudioListAdapter) list.getAdapter()).getItemList()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Makes a real AAC tone of the given seconds at path and has the media store index it. */
    private static File audio(String path, int seconds) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        // Standard input comes from /dev/null so ffmpeg never waits on the console; errors go to
        // the test console.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds, "-c:a", "aac", file.getPath())
                .redirectInput(new File("/dev/null")).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        assertEquals(0, ffmpeg.waitFor());
        // The scan broadcast followed by idling the main looper runs the scan before returning, so
        // lists queried next can see the file.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        return file;
    }

    private static void deleteTree(File file) {
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion; delete results are not checked.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
