/*
 * Serializable wrapper around one UpdateStatus value, which stays null until setStatus is called.
 */
package com.mirito.szrb.model2;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
	private UpdateStatus status;

	public UpdateStatus getStatus() {
		return status;
	}

	public void setStatus(UpdateStatus status) {
		this.status = status;
	}
}
