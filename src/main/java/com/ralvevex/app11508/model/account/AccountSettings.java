/*
 * A Parcelable bean holding three settings: the notification switch, the language and the currency
 * id. The parcel constructor reads the fields in exactly the order writeToParcel writes them: a
 * byte, then a value, then an int. equals and hashCode both use all three fields, so two instances
 * with the same values count as the same settings.
 */
package com.ralvevex.app11508.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvevex.app11508.model.settings.AccountLanguage;

/**
 * Device settings of Settings/Device/{uniqueDeviceIdentifier}, also carried inside the Account.
 * Equal settings skip the save request on the settings screen, so equals compares every field.
 * Kotlin code reads it both as properties and through the accessors, so it stays a Java bean.
 */
public class AccountSettings implements Parcelable {

    private boolean showNotifications;
    private AccountLanguage language;
    private int currencyId;

    public AccountSettings() {
    }

    protected AccountSettings(Parcel in) {
        showNotifications = in.readByte() != 0;
        // writeValue records the type along with the value, so readValue needs a class loader to
        // rebuild it, and a null language comes back as null.
        language = (AccountLanguage) in.readValue(AccountSettings.class.getClassLoader());
        currencyId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (showNotifications ? 1 : 0));
        dest.writeValue(language);
        dest.writeInt(currencyId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework rebuilds instances from a Parcel through this static CREATOR field.
     */
    public static final Creator<AccountSettings> CREATOR = new Creator<AccountSettings>() {
        @Override
        public AccountSettings createFromParcel(Parcel in) {
            return new AccountSettings(in);
        }

        @Override
        public AccountSettings[] newArray(int size) {
            return new AccountSettings[size];
        }
    };

    public boolean getShowNotifications() {
        return showNotifications;
    }

    public void setShowNotifications(boolean showNotifications) {
        this.showNotifications = showNotifications;
    }

    public AccountLanguage getLanguage() {
        return language;
    }

    public void setLanguage(AccountLanguage language) {
        this.language = language;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rules out subclasses, so an AccountSettings never equals an instance
        // of a subclass.
        if (o == null || getClass() != o.getClass()) return false;
        AccountSettings that = (AccountSettings) o;
        if (showNotifications != that.showNotifications) return false;
        if (currencyId != that.currencyId) return false;
        // Two null languages count as equal; a null and a non-null language do not.
        return language != null ? language.equals(that.language) : that.language == null;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual multiplier of 31. For example, showNotifications
        // true, a null language and currencyId 2 give 1, then 31, then 31*31+2 = 963.
        int result = showNotifications ? 1 : 0;
        result = 31 * result + (language != null ? language.hashCode() : 0);
        result = 31 * result + currencyId;
        return result;
    }

    @Override
    public String toString() {
        return "AccountSettings{showNotifications=" + showNotifications + ", language=" + language
                + ", currencyId=" + currencyId + '}';
    }
}
