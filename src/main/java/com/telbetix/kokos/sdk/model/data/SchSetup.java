/*
 * Jackson bean adding menu, dashboardMode and closable, all kept as strings, to
 * DynamicAttributeMap. closable is text, not a boolean. Unknown JSON properties do not make
 * deserialization fail.
 */
package com.telbetix.kokos.sdk.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SchSetup extends DynamicAttributeMap {

	private String menu;
	private String dashboardMode;
	private String closable;

	public SchSetup() {
	}

	public String getMenu() {
		return menu;
	}

	public void setMenu(String menu) {
		this.menu = menu;
	}

	public String getDashboardMode() {
		return dashboardMode;
	}

	public void setDashboardMode(String dashboardMode) {
		this.dashboardMode = dashboardMode;
	}

	public String getClosable() {
		return closable;
	}

	public void setClosable(String closable) {
		this.closable = closable;
	}
}
