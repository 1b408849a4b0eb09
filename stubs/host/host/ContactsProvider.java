package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for the device's contacts provider (ContactsContract, authority
 * "com.android.contacts"), which Robolectric lacks. Host.setUp installs it and Host.addContact
 * fills it, as the user's address book. It answers the contacts (contacts/, contacts/<id>,
 * contacts/lookup/<key>[/<id>]) and their phone numbers (data/phones), and updates a contact's
 * columns, custom_ringtone among them, through those contact uris.
 */
public class ContactsProvider extends ContentProvider {
    private static final String[] CONTACT_COLUMNS = {"_id", "display_name", "lookup", "has_phone_number", "custom_ringtone"};
    private static final String[] PHONE_COLUMNS = {"_id", "contact_id", "display_name", "data1"};

    private final Map<Long, ContentValues> contacts = new TreeMap<>();
    private final List<ContentValues> phones = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Adds a contact with its phone numbers and returns its id.
     */
    public synchronized long addContact(String name, String... numbers) {
        long id = contacts.size() + 1;
        ContentValues contact = new ContentValues();
        contact.put("_id", id);
        contact.put("display_name", name);
        contact.put("lookup", "0r" + id + "-" + Integer.toHexString(name.hashCode()));
        contact.put("has_phone_number", numbers.length > 0 ? 1 : 0);
        contact.putNull("custom_ringtone");
        contacts.put(id, contact);
        for (String number : numbers) {
            ContentValues phone = new ContentValues();
            phone.put("_id", phones.size() + 1);
            phone.put("contact_id", id);
            phone.put("display_name", name);
            phone.put("data1", number);
            phones.add(phone);
        }
        return id;
    }

    private Collection<ContentValues> contactsOf(Uri uri) {
        List<String> path = uri.getPathSegments();
        if (path.size() == 1 && path.get(0).equals("contacts")) {
            return contacts.values();
        }
        ContentValues contact = null;
        if (path.size() == 2 && path.get(0).equals("contacts")) {
            contact = contacts.get(Long.parseLong(path.get(1)));
        } else if (path.size() >= 3 && path.get(0).equals("contacts") && path.get(1).equals("lookup")) {
            for (ContentValues candidate : contacts.values()) {
                if (candidate.getAsString("lookup").equals(path.get(2))) {
                    contact = candidate;
                }
            }
        } else {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return contact == null ? Collections.<ContentValues>emptyList() : Collections.singletonList(contact);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPath().equals("/data/phones")) {
            // With no projection, this returns only these four phone columns (or the five contact
            // columns below), while the real provider returns many more, such as the number's
            // type.
            return Rows.cursor(Rows.select(phones, selection, selectionArgs), projection != null ? projection : PHONE_COLUMNS);
        }
        return Rows.cursor(Rows.select(contactsOf(uri), selection, selectionArgs), projection != null ? projection : CONTACT_COLUMNS);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> selected = Rows.select(contactsOf(uri), selection, selectionArgs);
        for (ContentValues contact : selected) {
            Rows.put(contact, values);
        }
        return selected.size();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Contacts come from Host.addContact");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deleting always throws in this stub, whereas the real provider removes a contact given
        // its contact uri.
        throw new UnsupportedOperationException("Contacts come from Host.addContact");
    }

    @Override
    public String getType(Uri uri) {
        return uri.getPath().equals("/data/phones") ? "vnd.android.cursor.dir/phone_v2" : "vnd.android.cursor.dir/contact";
    }
}
