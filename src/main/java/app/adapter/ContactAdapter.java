/*
 * Shows contacts in a RecyclerView with single-letter header rows between groups of names.
 * buildContactList turns raw contact data into the row list by dropping contacts without phone
 * numbers and inserting a header row before each new first letter. A row's id then selects its
 * layout, and binding fills in either the name and number or the header letter. Tapping a contact
 * row passes its ContactData to the onItemClick callback.
 */
package app.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ak41.ringtonemaker.R;
import app.contact.ContactData;
import app.model.ContactItem;
import app.ringtone.Logger;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.ArrayList;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ContactAdapter extends BaseListAdapter<ContactItem> {
    @Nullable
    public Function1<? super ContactData, Unit> onItemClick;

    @Override
    public int getLayoutResId(int position) {
        Object rowObject = this.getItemList().get(position);
        Intrinsics.checkExpressionValueIsNotNull(rowObject, "mItemList[position]");
        // A non-empty id selects the contact row layout. A letter header has an empty id.
        return ((ContactItem)rowObject).getContactData().getId().length() > 0 ? R.layout.item_contact : R.layout.item_alphabet_char;
    }

    // Inserts an alphabet header item wherever the first letter of the name changes.
    @NotNull
    public final ArrayList<ContactItem> buildContactList(@NotNull ArrayList<ContactData> contactDataList) {
        Intrinsics.checkParameterIsNotNull(contactDataList, "contactDataList");
        // Empty input returns a new empty list.
        if (contactDataList.size() <= 0) {
            return new ArrayList<>();
        } else {
            ArrayList<ContactItem> contactList = new ArrayList<>();
            // Only contacts that are kept update this, so a skipped contact without numbers does
            // not change grouping.
            ContactData previousContact = null;

            for(int index = 0, size = contactDataList.size(); index < size; ++index) {
                Object contactObject = contactDataList.get(index);
                Intrinsics.checkExpressionValueIsNotNull(contactObject, "contactDataList[index]");
                ContactData contactData = (ContactData)contactObject;
                // Contacts with no phone numbers are logged and left out.
                if (contactData.getPhoneNumberList().size() <= 0) {
                    Logger.INSTANCE.logError("no number " + contactData.getName() + " -- " + contactData.getId());
                } else {
                    // The name must be non-empty, since charAt(0) throws on an empty string.
                    char currentChar = contactData.getName().charAt(0);
                    // Compared case-sensitively with the contact kept before it. The input is
                    // expected sorted by name, and 'a' after 'A' starts a new header.
                    if (previousContact != null && currentChar == previousContact.getName().charAt(0)) {
                        contactList.add(new ContactItem(contactData));
                    } else {
                        char headerChar = contactData.getName().charAt(0);
                        // The empty id makes getLayoutResId treat this row as a header, and the
                        // name holds the letter as a one-character string.
                        contactList.add(new ContactItem(new ContactData("", String.valueOf(headerChar), null, null, 12, null)));
                        contactList.add(new ContactItem(contactData));
                    }
                    previousContact = contactData;
                }
            }

            return contactList;
        }
    }

    @Override
    public void onBindViewHolder(@NotNull ItemViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        View itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        Object itemObject = this.getItemList().get(position);
        Intrinsics.checkExpressionValueIsNotNull(itemObject, "mItemList[position]");
        final ContactItem item = (ContactItem)itemObject;

        // getItemViewType returns the layout id, so this tests the same id-emptiness rule as
        // getLayoutResId.
        if (this.getItemViewType(position) == R.layout.item_contact) {
            AppCompatTextView label = itemView.findViewById(R.id.contactNameLabel);
            Intrinsics.checkExpressionValueIsNotNull(label, "view.contactNameLabel");
            label.setText(item.getName());
            label = itemView.findViewById(R.id.phoneNumberLabel);
            Intrinsics.checkExpressionValueIsNotNull(label, "view.phoneNumberLabel");
            label.setText(item.getPhoneNumber());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The callback is read when the row is tapped, so setting it after binding
                    // still takes effect.
                    Function1<ContactData, Unit> listener = ContactAdapter.this.getOnItemClick();
                    if (listener != null) {
                        listener.invoke(item.getContactData());
                    }
                }
            });
        } else {
            AppCompatTextView charLabel = itemView.findViewById(R.id.alphabetCharLabel);
            Intrinsics.checkExpressionValueIsNotNull(charLabel, "view.alphabetCharLabel");
            // Header rows show only the header item's name.
            charLabel.setText(item.getName());
        }

    }

    @Nullable
    public final Function1<ContactData, Unit> getOnItemClick() {
        // Casts the stored wildcard-typed function so callers get one that takes ContactData.
        return (Function1<ContactData, Unit>) this.onItemClick;
    }

    public final void setOnItemClick(@Nullable Function1<? super ContactData, Unit> listener) {
        this.onItemClick = listener;
    }
}
