/*
 * Collects device contacts together with their phone numbers. The main query walks every contact
 * row and reads its id, display name and lookup key. For contacts whose has_phone_number is
 * positive, a second query on the phone table is filtered by that contact id. All values in its
 * data1 column are gathered. Contacts without numbers are still returned, with an empty phone
 * list.
 */
package app.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.ak41.ringtonemaker.application.MainApplication;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import app.contact.ContactData;

public final class DeviceContactLoader implements ContactLoader {
    @Override
    @NotNull
    public ArrayList<ContactData> loadContacts() {
        ArrayList<ContactData> contactList = new ArrayList<>();
        ContentResolver contentResolver = MainApplication.Companion.getAppContext().getContentResolver();
        // A null cursor yields an empty result rather than an error.
        Cursor contactCursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        if (contactCursor != null) {
            // When there are zero rows the loop is skipped, but the cursor is still closed below.
            if (contactCursor.getCount() > 0) {
                while (contactCursor.moveToNext()) {
                    String id = contactCursor.getString(contactCursor.getColumnIndex("_id"));
                    String name = contactCursor.getString(contactCursor.getColumnIndex("display_name"));
                    String lookupKey = contactCursor.getString(contactCursor.getColumnIndex("lookup"));
                    // A row without an id, name or lookup key is left out, so the load goes on
                    // and the cursor is closed below.
                    if (id == null || name == null || lookupKey == null) {
                        continue;
                    }
                    ArrayList<String> phoneNumbers = new ArrayList<>();
                    // Collect every phone number of the contact
                    if (contactCursor.getInt(contactCursor.getColumnIndex("has_phone_number")) > 0) {
                        // The id is passed as a selection argument bound to the "?" placeholder.
                        // The second query runs once per contact that has numbers.
                        Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{id}, null);
                        while (phoneCursor != null && phoneCursor.moveToNext()) {
                            // Each phone row adds one entry, so a contact with two numbers gets a
                            // two-element list in row order.
                            phoneNumbers.add(phoneCursor.getString(phoneCursor.getColumnIndex("data1")));
                        }
                        if (phoneCursor != null) {
                            phoneCursor.close();
                        }
                    }
                    Intrinsics.checkExpressionValueIsNotNull(id, "id");
                    Intrinsics.checkExpressionValueIsNotNull(name, "name");
                    Intrinsics.checkExpressionValueIsNotNull(lookupKey, "lookupKey");
                    // The phone list may be empty here. ContactItem reads its first element, so it
                    // must not be built from such a contact.
                    contactList.add(new ContactData(id, name, lookupKey, phoneNumbers));
                }
            }
            contactCursor.close();
        }
        return contactList;
    }
}
