package app.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.build.AppResources;
import app.contact.ContactData;
import app.model.ContactItem;
import app.ringtone.Logger;

import e.q2.s.l;
import e.q2.t.i0;
import e.y1;

import java.util.ArrayList;

/**
 * Contact list with an alphabet header row before each group of names sharing a first letter.
 */
public final class ContactAdapter extends BaseListAdapter<ContactItem> {
    @i.c.a.e_2
    public l<? super ContactData, y1> onItemClick;

    @Override
    public int getLayoutResId(int position) {
        Object var2 = this.getItemList().get(position);
        i0.h(var2, "mItemList[position]");
        // A non-empty name selects the contact row layout. Any other item gets the letter header
        // layout.
        return ((ContactItem)var2).getName().length() > 0 ? com.ak41.ringtonemaker.R.layout.item_contact : com.ak41.ringtonemaker.R.layout.item_alphabet_char;
    }

    // Inserts an alphabet header item wherever the first letter of the name changes.
    @i.c.a.d_2
    public final ArrayList<ContactItem> buildContactList(@i.c.a.d_2 ArrayList<ContactData> contactDataList) {
        i0.q(contactDataList, "contactDataList");
        // An empty input gives an empty list with no header.
        if (contactDataList.size() <= 0) {
            return new ArrayList<>();
        } else {
            ArrayList<ContactItem> contactList = new ArrayList<>();
            Object firstObject = contactDataList.get(0);
            i0.h(firstObject, "contactDataList[0]");
            ContactData firstContact = (ContactData)firstObject;
            // Every name must be non-empty, because charAt(0) throws
            // StringIndexOutOfBoundsException on an empty one.
            char firstChar = firstContact.getName().charAt(0);
            contactList.add(new ContactItem(new ContactData("", String.valueOf(firstChar), (String)null, (String)null, 12, null)));
            contactList.add(new ContactItem(firstContact));
            // Example: Anna, Alex, Ben gives [A, Anna, Alex, B, Ben].
            int index = 1;

            for(int size = contactDataList.size(); index < size; ++index) {
                Object contactObject = contactDataList.get(index);
                i0.h(contactObject, "contactDataList[index]");
                ContactData contactData = (ContactData)contactObject;
                // From the second entry on, contacts with no phone numbers are logged and left
                // out.
                if (contactData.getPhoneNumberList().size() <= 0) {
                    Logger.INSTANCE.logError("no number " + contactData.getName() + " -- " + contactData.getId());
                } else {
                    Object previousObject = contactDataList.get(index - 1);
                    i0.h(previousObject, "contactDataList[index-1]");
                    ContactData previousContact = (ContactData)previousObject;
                    char currentChar = contactData.getName().charAt(0);
                    char previousChar = previousContact.getName().charAt(0);
                    // Compared case-sensitively with the preceding input entry. The input is
                    // expected sorted by name, and 'a' after 'A' starts a new header.
                    if (currentChar == previousChar) {
                        contactList.add(new ContactItem(contactData));
                    } else {
                        char headerChar = contactData.getName().charAt(0);
                        contactList.add(new ContactItem(new ContactData("", String.valueOf(headerChar), (String)null, (String)null, 12, null)));
                        contactList.add(new ContactItem(contactData));
                    }
                }
            }

            return contactList;
        }
    }

    @Override
    public void onBindViewHolder(@i.c.a.d_2 ItemViewHolder holder, int position) {
        i0.q(holder, "holder");
        View itemView = holder.itemView;
        i0.h(itemView, "holder.itemView");
        Object itemObject = this.getItemList().get(position);
        i0.h(itemObject, "mItemList[position]");
        final ContactItem item = (ContactItem)itemObject;

        // Bindings depend on view type. Header rows get no click listener.
        if (this.getItemViewType(position) == com.ak41.ringtonemaker.R.layout.item_contact) {
            AppCompatTextView label = (AppCompatTextView)itemView.findViewById(AppResources.ViewIds.contactNameLabel);
            i0.h(label, "view.contactNameLabel");
            label.setText(item.getLookupKey());
            label = (AppCompatTextView)itemView.findViewById(AppResources.ViewIds.phoneNumberLabel);
            i0.h(label, "view.phoneNumberLabel");
            label.setText(item.getPhoneNumber());
            // Set again on every bind, so a recycled row reports its current item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Read at click time, so a listener set after binding still applies. A null
                    // listener means clicks are ignored.
                    l<ContactData, y1> listener = ContactAdapter.this.getOnItemClick();
                    if (listener != null) {
                        listener.invoke(item.getContactData());
                    }
                }
            });
        } else {
            AppCompatTextView charLabel = (AppCompatTextView)itemView.findViewById(AppResources.ViewIds.alphabetCharLabel);
            i0.h(charLabel, "view.alphabetCharLabel");
            charLabel.setText(item.getLookupKey());
        }

    }

    @i.c.a.e_2
    public final l<ContactData, y1> getOnItemClick() {
        return (l<ContactData, y1>) this.onItemClick;
    }

    public final void setOnItemClick(@i.c.a.e_2 l<? super ContactData, y1> listener) {
        this.onItemClick = listener;
    }
}
