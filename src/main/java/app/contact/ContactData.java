package app.contact;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

/**
 * One device contact. Contacts sort by name. A letter row of the contact list is a ContactData
 * with an empty id whose name is the letter; built with the defaults, it carries one empty number
 * so that its ContactItem can read a first number like any other row.
 */
public final class ContactData implements Comparable<ContactData> {
    @NotNull
    public final String id;
    @NotNull
    public final String name;
    @NotNull
    public final String lookupKey;
    @NotNull
    public final ArrayList<String> phoneNumberList;

    public ContactData(@NotNull String id, @NotNull String name, @NotNull String lookupKey, @NotNull ArrayList<String> phoneNumberList) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(lookupKey, "lookupKey");
        Intrinsics.checkParameterIsNotNull(phoneNumberList, "phoneNumberList");
        this.id = id;
        this.name = name;
        this.lookupKey = lookupKey;
        this.phoneNumberList = phoneNumberList;
    }

    // Each bit set in mask replaces the matching argument with its default: 1 id, 2 name,
    // 4 lookupKey ("" for the Strings), 8 phoneNumberList (one empty number).
    public ContactData(String id, String name, String lookupKey, ArrayList<String> phoneNumberList, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? "" : lookupKey, (mask & 8) != 0 ? oneEmptyNumber() : phoneNumberList);
    }

    private static ArrayList<String> oneEmptyNumber() {
        ArrayList<String> list = new ArrayList<>();
        list.add("");
        return list;
    }

    @NotNull
    public final String getId() {
        return this.id;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final String getLookupKey() {
        return this.lookupKey;
    }

    @NotNull
    public final ArrayList<String> getPhoneNumberList() {
        return this.phoneNumberList;
    }

    @Override
    public int compareTo(@NotNull ContactData other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        return this.name.compareTo(other.name);
    }
}
