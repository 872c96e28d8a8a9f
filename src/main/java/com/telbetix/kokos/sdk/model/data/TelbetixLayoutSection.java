package com.telbetix.kokos.sdk.model.data;

/** A section of a layout, held as its attributes. */
public class TelbetixLayoutSection extends DynamicAttributeMap {
}
