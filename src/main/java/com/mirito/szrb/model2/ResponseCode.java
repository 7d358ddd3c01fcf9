/*
 * Maps server string codes to fixed message texts. The static block fills the shared table once
 * when the class loads. fromCode then builds a new ResponseCode for each known code: for example,
 * "3" yields code "3" with its table message, while any code not in the table yields null.
 */
package com.mirito.szrb.model2;

import java.io.Serializable;
import java.util.HashMap;

public class ResponseCode implements Serializable {

	private static HashMap messages = new HashMap();

	private String code;
	private String message;

	public ResponseCode() {
		
	}
	
	public ResponseCode(String code, String message) {
		this.code = code;
		this.message = message;
	}
	
	static{
		try {
			messages.put("0", "成功");
			messages.put("1", "可用设备数超限额");
			messages.put("2", "验证码已过期，请重新获取");
			messages.put("3", "验证码错误，请检查");
			messages.put("4", "此昵称太受欢迎，已有人抢了");
			messages.put("99", "其他错误");
		} catch (Exception e) {
			 //noop
		}
	}
	
	static ResponseCode fromCode(String code) {
		if (messages!=null && messages.containsKey(code)) {
			String msg = null;
			if (messages!=null) msg = (String) messages.get(code);
			return new ResponseCode(code, msg);
		} else {
			return null;
		}
		
	}
	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Returns the same value as getMessage.
	 */
	public String getDescription() {
		return message;
	}
}
