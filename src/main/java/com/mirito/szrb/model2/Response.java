/*
 * Serializable server reply with a raw code and message. setCode also resolves the code through
 * ResponseCode.fromCode, which yields null for unknown codes. An empty code leaves the earlier
 * responseCode as it was.
 */
package com.mirito.szrb.model2;

import java.io.Serializable;

import com.ixnelio.framework.util.StringUtils;

public class Response implements Serializable {

	private ResponseCode responseCode;
	private String code;
	private String message;
	
	public ResponseCode getResponseCode() {
		return responseCode;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public String getMessage() {
		return message;
	}
	
	public void setCode(String code) {
		this.code = code;
		
		if (StringUtils.isNotEmpty(code)) {
			responseCode = ResponseCode.fromCode(code);
		}
	}
}
