/*
 * Pairs an id with a list of string maps. Both fields are package-private and null until set;
 * toString gives, for example, { id='A', subCfg='[{k=v}]'}.
 */
package com.telbetix.kokos.sdk.model;

import java.util.ArrayList;
import java.util.HashMap;

public class Sub {

	String id;
	ArrayList<HashMap<String, String>> subCfg;
	
	public ArrayList<HashMap<String, String>> getSubCfg() {
		return subCfg;
	}
	public void setSubCfg(ArrayList<HashMap<String, String>> subCfg) {
		this.subCfg = subCfg;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	@Override
	public String toString() {
		return "{ id='" + getId() + "', subCfg='" + getSubCfg() + "'}";
	}
}
