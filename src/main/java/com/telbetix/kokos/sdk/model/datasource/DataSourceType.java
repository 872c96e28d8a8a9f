package com.telbetix.kokos.sdk.model.datasource;

/**
 * Kinds of data source; the "type" value of a data source definition.
 */
public enum DataSourceType {
    /**
     * Matched by name() in DataSourceDeserializer; renaming it stops existing definitions from
     * being read.
     */
    RELATIONAL_DATABASE
}
