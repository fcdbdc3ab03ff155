/*
 * Packs a social user's profile into a Parcel: an int userId, nine strings, then the list of weibo
 * accounts, each of which WeiboInfo writes itself. The Parcel constructor reads them back in the
 * same sequence.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.BaseModel;
import java.util.ArrayList;
import java.util.List;

/**
 * A user of the social server.
 * Parcel layout is userId, passport, contactEmail, username, nickName, phone, email, gender, qrcode, portraitId, weiboAccounts, in this order.
 */
public class UserInfo extends BaseModel implements Parcelable {
	public int userId = -1;
	public String passport = "";
	public String contactEmail = "";
	public String username = "";
	public String nickName = "";
	public String phone = "";
	public String email = "";
	public String gender = "";
	public String qrcode = "";
	public String portraitId = "";
	/**
	 * weiboAccounts starts as an empty list so that readTypedList has a list to fill.
	 */
	public List<WeiboInfo> weiboAccounts = new ArrayList<WeiboInfo>();

	public static final Parcelable.Creator CREATOR = new UserInfoCreator();

	public UserInfo() {
		super();
	}

	public UserInfo(Parcel source) {
		super();
		// userId is read as an int and stays -1 when an instance is built without a Parcel.
		userId = source.readInt();
		passport = source.readString();
		contactEmail = source.readString();
		username = source.readString();
		nickName = source.readString();
		phone = source.readString();
		email = source.readString();
		gender = source.readString();
		qrcode = source.readString();
		portraitId = source.readString();
		// The list is filled through WeiboInfo.CREATOR and read last, because writeTypedList
		// writes it after every scalar field.
		source.readTypedList(weiboAccounts, WeiboInfo.CREATOR);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(userId);
		dest.writeString(passport);
		dest.writeString(contactEmail);
		dest.writeString(username);
		dest.writeString(nickName);
		dest.writeString(phone);
		dest.writeString(email);
		dest.writeString(gender);
		dest.writeString(qrcode);
		dest.writeString(portraitId);
		dest.writeTypedList(weiboAccounts);
	}
}
