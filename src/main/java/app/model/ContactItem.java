/*
 * Adapts one ContactData for display by exposing its name and only its first phone number. The
 * lookup key is not copied and is read from the wrapped data on each call.
 */
package app.model;

import app.contact.ContactData;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ContactItem {
    @NotNull
    public final ContactData contactData;
    @NotNull
    public final String name;
    @NotNull
    public final String phoneNumber;

    public ContactItem(@NotNull ContactData contactData) {
        Intrinsics.checkParameterIsNotNull(contactData, "contactData");
        this.contactData = contactData;
        this.name = contactData.getName();
        // The phone list must be non-empty. An empty list makes get(0) throw, so the constructor
        // fails.
        String firstNumber = this.contactData.getPhoneNumberList().get(0);
        Intrinsics.checkExpressionValueIsNotNull(firstNumber, "contactData.phoneNumberList[0]");
        this.phoneNumber = firstNumber;
    }

    @NotNull
    public final ContactData getContactData() {
        return this.contactData;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final String getLookupKey() {
        return this.contactData.getLookupKey();
    }

    @NotNull
    public final String getPhoneNumber() {
        return this.phoneNumber;
    }
}
