package com.telbetix.kokos.sdk.metrics;

/**
 * interface to define the KOKOS metrics with code definition (name) and description to use in the code.
 *
 */
public interface MetricsType {
	
	/**
	 * Code name of the metric, kept apart from the readable description.
	 */
	String getName();
	String getDescription();
}
