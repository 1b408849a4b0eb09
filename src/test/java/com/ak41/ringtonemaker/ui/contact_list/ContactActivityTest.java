/*
 * Tests the contacts screen under Robolectric. It covers giving a contact the audio as its
 * ringtone after coming from the audio menu, letter rows and header search, and the path from a
 * denied contacts permission to a new request or the settings dialog. rows() flattens the
 * adapter's items into strings, marking letter rows in brackets. loaded() opens the screen and
 * waits for those rows, so each test compares plain lists.
 */
package com.ak41.ringtonemaker.ui.contact_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ak41.ringtonemaker.R;
import com.ak41.ringtonemaker.base.SharedActionsTest;
import com.ak41.ringtonemaker.helper.rate.AdController;
import com.ak41.ringtonemaker.ui.recording_list.RecordingsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.adapter.ContactAdapter;
import app.model.ContactItem;
import host.Host;

/**
 * Job 14: the contacts screen, reached from the audio menu's contact entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {
    /**
     * The denied results passed to onRequestPermissionsResult line up with this order by index,
     * write first and read second.
     */
    private static final String[] CONTACTS = {Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS};
    private Application app;

    @Before
    public void setUp() {
        Host.setUp();
        app = RuntimeEnvironment.getApplication();
        // The same count increment SharedActionsTest uses before its set actions, so the taps
        // below are not the first action.
        AdController.instance.increment();
    }

    /** The rows as shown: names, and letters in brackets. */
    private static List<String> rows(ContactActivity activity) {
        RecyclerView list = activity.findViewById(R.id.contactListView);
        List<String> rows = new ArrayList<>();
        for (ContactItem item : ((ContactAdapter) list.getAdapter()).getItemList()) {
            // Letter rows are the items whose contact id is empty: they show as "[A]", and real
            // contacts as their bare names.
            rows.add(item.getContactData().getId().isEmpty() ? "[" + item.getName() + "]" : item.getName());
        }
        return rows;
    }

    private static ContactActivity loaded(Intent intent) {
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class, intent).setup().get();
        // Fails after 5000 ms if no row ever appears.
        assertTrue(Host.runUntil(() -> !rows(activity).isEmpty(), 5000));
        return activity;
    }

    @Test
    public void aContactGetsTheAudioAsItsRingtone() throws Exception {
        File audio = SharedActionsTest.tone("Record", "tone.m4a");
        // Host.setUp runs again after the tone is written and before the contact is added.
        Host.setUp();
        // addContact returns the new contact's id, used below to query only that row.
        long bob = Host.addContact("Bob", "555 0100");
        RecordingsListActivity menu = SharedActionsTest.openMenu(SharedActionsTest.recordings(audio));
        menu.findViewById(R.id.setContactRingtoneInFeatureDialog).performClick();
        ContactActivity activity = loaded(shadowOf(menu).getNextStartedActivity());
        RecyclerView list = activity.findViewById(R.id.contactListView);
        // Position 0 is the "[B]" letter row, so Bob is at position 1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.okButtonInYesNoDialog).performClick();
        // "" + bob turns the long id into the selection argument; try-with-resources closes the
        // cursor.
        try (Cursor contact = app.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, "_id = ?", new String[]{"" + bob}, null)) {
            assertTrue(contact.moveToFirst());
            // The contact's custom_ringtone column must hold a media store URI for the audio, here
            // with id 1.
            assertEquals("content://media/external/audio/media/1", contact.getString(contact.getColumnIndex("custom_ringtone")));
        }
    }

    @Test
    public void contactsGetALetterRowPerInitialAndTheSearchFiltersThem() {
        for (String name : new String[]{"Aaron", "Ben", "Anna", "Alex", "Carl", "Cat", "bea"}) {
            // An empty number array adds a contact with no number.
            Host.addContact(name, name.equals("Aaron") || name.equals("Carl") ? new String[0] : new String[]{"1"});
        }
        // Lowercase "bea" sorts after every capital, so it gets its own "[b]" row after the "[C]"
        // group.
        ContactActivity activity = loaded(new Intent(app, ContactActivity.class));
        // Sorted by name as written; Aaron, the first, and Carl have no number and are left out.
        assertEquals(List.of("[A]", "Alex", "Anna", "[B]", "Ben", "[C]", "Cat", "[b]", "bea"), rows(activity));
        // icEnd opens the header search field.
        activity.findViewById(R.id.icEnd).performClick();
        TextView search = activity.findViewById(R.id.searchInputText);
        // Uppercase "EN" still matches "Ben", and the match keeps its letter row.
        search.setText("EN");
        assertTrue(Host.runUntil(() -> rows(activity).equals(List.of("[B]", "Ben")), 3000));
        search.setText("");
        // Clearing the text brings back all nine rows, letter rows included.
        assertTrue(Host.runUntil(() -> rows(activity).size() == 9, 3000));
    }

    @Test
    public void aDeniedPermissionIsAskedAgainOrLeadsToTheSettingsDialog() {
        Host.addContact("Ann", "1");
        shadowOf(app).denyPermissions(CONTACTS);
        // Built without an intent; with the permissions denied, creating the screen requests them
        // with code 1005.
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ShadowActivity screen = shadowOf(activity);
        ShadowActivity.PermissionsRequest first = screen.getLastRequestedPermission();
        assertEquals(1005, first.requestCode);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // With a rationale to show, a denial leads to a new request instead of the dialog, and
        // assertNotSame proves a second request object was recorded.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS, true);
        activity.onRequestPermissionsResult(1005, CONTACTS, denied);
        assertNotSame(first, screen.getLastRequestedPermission());

        // Denied for good: the settings dialog; its "ok" opens the app's settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS, false);
        activity.onRequestPermissionsResult(1005, CONTACTS, denied);
        assertEquals(app.getString(R.string.please_grant_contact_permission),
                ((TextView) activity.findViewById(R.id.yesNoDialogMessageLabel)).getText().toString());
        activity.findViewById(R.id.okButtonInYesNoDialog).performClick();
        ShadowActivity.IntentForResult settings = screen.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.ak41.ringtonemaker", settings.intent.getDataString());

        // Granted there: back on the screen, the contacts load.
        shadowOf(app).grantPermissions(CONTACTS);
        // The result code is RESULT_CANCELED, yet the contacts load because the grant now exists.
        screen.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(Host.runUntil(() -> rows(activity).equals(List.of("[A]", "Ann")), 5000));

        // Cancel in the settings dialog closes the screen.
        activity.onRequestPermissionsResult(1005, CONTACTS, denied);
        // A denial with no rationale brings the dialog back, and its cancel button finishes the
        // activity.
        activity.findViewById(R.id.cancelButtonInYesNoDialog).performClick();
        assertTrue(activity.isFinishing());
    }
}
