package com.telbetix.kokos.sdk.model.data;

/** A dynamism applied to schema components, held as its attributes. */
public class ComponentDynamism extends DynamicAttributeMap {
}
