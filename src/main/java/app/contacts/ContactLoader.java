/*
 * Contract for a source that supplies a list of contacts.
 */
package app.contacts;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import app.contact.ContactData;

public interface ContactLoader {
    @NotNull
    ArrayList<ContactData> loadContacts();
}
