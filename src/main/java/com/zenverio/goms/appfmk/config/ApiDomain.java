package com.zenverio.goms.appfmk.config;

import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.appfmk.util.SessionManager;

public final class ApiDomain {
	private static  String domain;

	public static  final ApiDomain instance = new ApiDomain();

	static {
		// Initial value read when the class initializes; getBaseUrl refreshes it from the
		// current session user.
		AcdmLoginModel user = SessionManager.instance.getUser();
		domain = user != null ? user.getApi_domain() : null;
	}

	 private ApiDomain(){

	 }

	 public static final String getBaseUrl(){
		AcdmLoginModel user = SessionManager.instance.getUser();
		if (user != null) {
			domain = user.getApi_domain();
		}
		return domain + "/";
	 }


}
