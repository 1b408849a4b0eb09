package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.ringtone.RingtoneCatalog;

/**
 * Sets up what stands in for the host around the app under Robolectric (see HOST.md and the
 * README's "Stand-ins"): tests and the start (AppLauncher) call setUp first. It sets the user's
 * settings and grants (automatic time and time zone on, the manifest's runtime permissions
 * granted, free storage; write-settings and a connected network are there as Robolectric has
 * them), installs the media and contacts provider stand-ins and points RingtoneCatalog at the
 * catalog server on 127.0.0.1.
 * A run turns a grant off through Robolectric, e.g. shadowOf(application).denyPermissions(...),
 * or for write-settings shadowOf(appOpsManager).setMode(AppOpsManager.OP_WRITE_SETTINGS, uid,
 * packageName, AppOpsManager.MODE_ERRORED).
 */
public final class Host {
    private static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    private static CatalogServer catalog;
    private static ContactsProvider contacts;

    private Host() {
    }

    public static void setUp() {
        Application application = RuntimeEnvironment.getApplication();
        Settings.Global.putInt(application.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(application.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        shadowOf(application).grantPermissions(PERMISSIONS);
        // The device's storage has room (about 2 GB free): Robolectric's StatFs reports none.
        ShadowStatFs.registerStats("/", 1_000_000, 500_000, 500_000);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        forgetFileProviderRoots();
        if (catalog == null) {
            catalog = CatalogServer.start();
        }
        RingtoneCatalog.INSTANCE.setBaseUrl(catalog.baseUrl());
    }

    /**
     * Robolectric gives external storage a new folder for each run, where a device keeps one;
     * FileProvider reads its roots once per process, so they are read again.
     */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds a contact with its phone numbers to the address book and returns its id.
     */
    public static long addContact(String name, String... numbers) {
        return contacts.addContact(name, numbers);
    }

    /**
     * Runs the main looper for millis of wall time; see runUntil.
     */
    public static void runFor(long millis) {
        runUntil(() -> false, millis);
    }

    /**
     * Runs the main looper until done holds or timeoutMillis of wall time have passed, and says
     * whether done holds. Robolectric's clock, which ExoPlayer's position follows, moves with the
     * wall clock meanwhile: each turn idles the main looper for the real time that passed.
     */
    public static boolean runUntil(BooleanSupplier done, long timeoutMillis) {
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        long start = System.nanoTime();
        long advanced = 0;
        while (!done.getAsBoolean()) {
            long passed = (System.nanoTime() - start) / 1_000_000L;
            if (passed >= timeoutMillis) {
                return false;
            }
            mainLooper.idleFor(Duration.ofMillis(passed - advanced));
            advanced = passed;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return done.getAsBoolean();
            }
        }
        return true;
    }
}
