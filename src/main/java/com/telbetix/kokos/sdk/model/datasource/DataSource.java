package com.telbetix.kokos.sdk.model.datasource;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A data source of data_source_definition.yaml; the id is the key it is defined under and the type
 * picks the subclass (see DataSourceDeserializer).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class DataSource {

    @JsonProperty("id")
    private String id;
    /**
     * RelationalDatabaseDataSource sets this in its constructor; a "type" read from JSON
     * afterwards sets it again.
     */
    @JsonProperty("type")
    private DataSourceType type;
    @JsonProperty("description")
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DataSourceType getType() {
        return type;
    }

    public void setType(DataSourceType type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Casts, so it throws ClassCastException when the type is not RELATIONAL_DATABASE.
     */
    public RelationalDatabaseDataSource asRelationalDatabase() {
        // Check getType() or instanceof first when the kind is not known.
        return (RelationalDatabaseDataSource) this;
    }
}
