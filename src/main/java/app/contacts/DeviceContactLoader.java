package app.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.ak41.ringtonemaker.application.MainApplication;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import app.contact.ContactData;

/**
 * Reads contacts through the application context's ContentResolver, one row per contact.
 */
public final class DeviceContactLoader implements ContactLoader {
    @Override
    @NotNull
    public ArrayList<ContactData> loadContacts() {
        ArrayList<ContactData> data = new ArrayList<>();
        ContentResolver contentResolver = MainApplication.Companion.getAppContext().getContentResolver();
        // A null cursor yields an empty list rather than an error.
        Cursor cur = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, (String[]) null, (String) null, (String[]) null, (String) null);
        if (cur != null) {
            if (cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    String id = cur.getString(cur.getColumnIndex("_id"));
                    String name = cur.getString(cur.getColumnIndex("display_name"));
                    String lookupKey = cur.getString(cur.getColumnIndex("lookup"));
                    // A row without an id, name or lookup key is left out, so the load goes on
                    // and the cursor is closed below.
                    if (id == null || name == null || lookupKey == null) {
                        continue;
                    }
                    ArrayList<String> list = new ArrayList<>();
                    // Collect every phone number of the contact
                    if (cur.getInt(cur.getColumnIndex("has_phone_number")) > 0) {
                        // One extra query runs per contact that has phones, so cost grows with the
                        // contact count. Numbers are kept in provider order, and duplicates are
                        // not removed.
                        Cursor pCur = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, (String[]) null, "contact_id = ?", new String[]{id}, (String) null);
                        while (pCur != null && pCur.moveToNext()) {
                            list.add(pCur.getString(pCur.getColumnIndex("data1")));
                        }
                        if (pCur != null) {
                            pCur.close();
                        }
                    }
                    Intrinsics.checkExpressionValueIsNotNull(id, "id");
                    Intrinsics.checkExpressionValueIsNotNull(name, "name");
                    Intrinsics.checkExpressionValueIsNotNull(lookupKey, "lookupKey");
                    data.add(new ContactData(id, name, lookupKey, list));
                }
            }
            // Closed only after every row. The phone cursors are closed per contact above.
            cur.close();
        }
        return data;
    }
}
