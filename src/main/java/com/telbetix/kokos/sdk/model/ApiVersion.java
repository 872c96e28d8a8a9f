/*
 * Lists the two API versions, V1 and V2.
 */
package com.telbetix.kokos.sdk.model;

public enum ApiVersion {
	V1,
	
	V2;
}
