package com.ralvevex.app11508.model.chat;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A chat member passes between screens in a bundle: it must come back whole. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    @Test
    public void parcelRoundTrip() {
        Member member = new Member(7, MemberType.SUPER_ADMIN);
        Parcel parcel = Parcel.obtain();
        member.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(member, Member.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }
}
