package com.alrira.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.alrira.bo.LoginUserValues;
import com.alrira.db.DatabaseHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The logged-in user, kept in memory and persisted in the login preferences ("login_object"), so a
 * restarted app finds the login again; the splash URL comes from the database.
 */
public class UservaluesModel {

	private static final String LOGIN_PREFS = "login_pref";
	private static final String LOGIN_USER_VALUE_OBJECT = "login_object";
	private static LoginUserValues loginUserValues;

	public static LoginUserValues getLoginUserValues() {
		return loginUserValues;
	}

	/** The user in memory, or else the persisted one, which it restores into memory. */
	public static LoginUserValues getLoginUserValues(Context context) {
		if (loginUserValues == null) {
			String saved = context.getSharedPreferences(LOGIN_PREFS, 0).getString(LOGIN_USER_VALUE_OBJECT, null);
			if (saved != null) {
				try {
					ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.DEFAULT)));
					loginUserValues = (LoginUserValues) in.readObject();
					in.close();
					loginUserValues.setSplashURL(new DatabaseHandler(context, null).getSplashUrl());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return loginUserValues;
	}

	public static void setLoginUserValues(LoginUserValues values, Context context) {
		loginUserValues = values;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(values);
			out.close();
			context.getSharedPreferences(LOGIN_PREFS, 0).edit()
					.putString(LOGIN_USER_VALUE_OBJECT, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void clearLoginvalues(Context context) {
		loginUserValues = null;
		SharedPreferences prefs = context.getSharedPreferences(LOGIN_PREFS, 0);
		prefs.edit().remove(LOGIN_USER_VALUE_OBJECT).commit();
	}
}
