package com.zenverio.goms.appfmk.config;

import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.appfmk.util.SessionManager;

public final class ApiDomain {
	private static  String domain;

	public static  final ApiDomain instance = new ApiDomain();

	static {
		// Read once when the class initializes; a later change of session user is not reflected
		// here.
		AcdmLoginModel user = SessionManager.instance.getUser();
		domain = user != null ? user.getApi_domain() : null;
	}

	 private ApiDomain(){

	 }

	 public static final String getBaseUrl(){
		return domain + "/";
	 }


}
