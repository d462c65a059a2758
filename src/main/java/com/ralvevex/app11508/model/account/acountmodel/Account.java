/*
 * A Parcelable bean holding the profile fields, along with a nested address and settings. The
 * parcel constructor reads each field in the same order that writeToParcel writes it. Gender
 * crosses the parcel as its enum name, and the address and settings cross as nested Parcelables
 * that may be null. The class overrides no equals or hashCode, so two Account instances are equal
 * only when they are the same object.
 */
package com.ralvevex.app11508.model.account.acountmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvevex.app11508.model.account.AccountAddress;
import com.ralvevex.app11508.model.account.AccountSettings;

/**
 * The signed-in client's profile as GET/PUT Client/AppProfile sends it. It is kept by
 * AccountManager as JSON and put in bundles by the edit profile screen.
 * Kotlin code reaches it both as properties (account.firstName) and through the accessors
 * (account.setFirstName(...)), so it stays a plain Java bean.
 */
public class Account implements Parcelable {

    private int id;
    private String firstName;
    private String lastName;
    private String email;
    private String phoneNumber;
    private String imageName;
    private String coverImageName;
    /**
     * May be null when no gender is set; both the parcel code and callers must allow for that.
     */
    private Gender gender;
    /**
     * Date and time text as the server sends it, read through birthdayDate().
     */
    private String birthday;
    private AccountAddress accountAddress;
    private AccountSettings accountSettings;

    public Account() {
    }

    /**
     * Each read matches a write at the same position in writeToParcel, so adding a field means
     * adding it at the same place in both methods.
     */
    protected Account(Parcel in) {
        id = in.readInt();
        firstName = in.readString();
        lastName = in.readString();
        email = in.readString();
        phoneNumber = in.readString();
        imageName = in.readString();
        coverImageName = in.readString();
        // Gender is read back from its name; a null name gives a null gender. Enum.valueOf throws
        // IllegalArgumentException for any text that is not MALE or FEMALE.
        String genderName = in.readString();
        gender = genderName == null ? null : Gender.valueOf(genderName);
        birthday = in.readString();
        // Each nested object is read with its own class's loader so that its CREATOR can be found;
        // a null written by writeParcelable reads back as null.
        accountAddress = in.readParcelable(AccountAddress.class.getClassLoader());
        accountSettings = in.readParcelable(AccountSettings.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(phoneNumber);
        dest.writeString(imageName);
        dest.writeString(coverImageName);
        // Writes the enum's name, not its ordinal, so the reader can use Gender.valueOf. A null
        // gender is written as a null string.
        dest.writeString(gender == null ? null : gender.name());
        dest.writeString(birthday);
        // The caller's flags are passed down so the nested objects are written under the same
        // parcel rules.
        dest.writeParcelable(accountAddress, flags);
        dest.writeParcelable(accountSettings, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework rebuilds Account instances from a Parcel through this static CREATOR
     * field.
     */
    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getCoverImageName() {
        return coverImageName;
    }

    public void setCoverImageName(String coverImageName) {
        this.coverImageName = coverImageName;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public AccountAddress getAccountAddress() {
        return accountAddress;
    }

    public void setAccountAddress(AccountAddress accountAddress) {
        this.accountAddress = accountAddress;
    }

    public AccountSettings getAccountSettings() {
        return accountSettings;
    }

    public void setAccountSettings(AccountSettings accountSettings) {
        this.accountSettings = accountSettings;
    }

    @Override
    public String toString() {
        // Lists every field except imageName and coverImageName.
        return "Account{id=" + id + ", firstName='" + firstName + "', lastName='" + lastName
                + "', email='" + email + "', phoneNumber='" + phoneNumber + "', gender=" + gender
                + ", birthday='" + birthday + "', accountAddress=" + accountAddress
                + ", accountSettings=" + accountSettings + '}';
    }
}
