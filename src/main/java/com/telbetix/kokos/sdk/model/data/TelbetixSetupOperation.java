package com.telbetix.kokos.sdk.model.data;

/** The operations on a setup, held as their attributes. */
public class TelbetixSetupOperation extends DynamicAttributeMap {
}
