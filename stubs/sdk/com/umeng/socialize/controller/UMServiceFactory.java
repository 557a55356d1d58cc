package com.umeng.socialize.controller;

/**
 * Stand-in for Umeng social share's service factory: one share service per descriptor name.
 */
public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor) {
		// Each call makes a new service and ignores the descriptor; Umeng returns the same service
		// for the same descriptor.
		return new UMSocialService();
	}
}
