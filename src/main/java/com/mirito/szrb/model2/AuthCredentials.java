package com.mirito.szrb.model2;

import java.io.Serializable;

/**
 * Serializable holder for app and session credentials; sessionToken starts null until set, and
 * appKey and deviceId can be written but not read back here.
 */
public class AuthCredentials implements Serializable {

	private String appKey;
	private String accessToken;
	private String secret;
	private String deviceId;
	private String sessionToken = null;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getSecret() {
		return secret;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

}
