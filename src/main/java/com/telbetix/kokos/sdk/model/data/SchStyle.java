package com.telbetix.kokos.sdk.model.data;

/** A style applied to schema components, held as its attributes. */
public class SchStyle extends DynamicAttributeMap {
}
