package com.telbetix.kokos.sdk.model.data;

/** A section of a schema, held as its attributes. */
public class SchSection extends DynamicAttributeMap {
}
