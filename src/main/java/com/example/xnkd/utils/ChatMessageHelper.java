/*
 * Builds a helpdesk VisitorInfo from the user profile stored in SharedPreferencesUtils.
 */
package com.example.xnkd.utils;

import android.content.Context;

import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.VisitorInfo;

public class ChatMessageHelper {

	public static VisitorInfo createVisitorInfo(Context context){
		VisitorInfo visitorInfo = ContentFactory.createVisitorInfo(null);
        // The stored phone number fills both the name and the phone fields, while the user name
        // becomes the nickname.
        visitorInfo.nickName(SharedPreferencesUtils.getUserName(context)).name(SharedPreferencesUtils.getUserPhone(context)).phone(SharedPreferencesUtils.getUserPhone(context));

        return visitorInfo;
	}
}
