/*
 * Jackson deserializer for DataSource. It reads the whole value as a tree, checks its "type" text,
 * and passes the same tree back to Jackson as the matching subclass.
 */
package com.telbetix.kokos.sdk.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.telbetix.kokos.sdk.model.datasource.DataSource;
import com.telbetix.kokos.sdk.model.datasource.DataSourceType;
import com.telbetix.kokos.sdk.model.datasource.RelationalDatabaseDataSource;

import java.io.IOException;

/**
 * Reads a data source as the subclass named by its "type"; a missing or unknown type is an error.
 */
public class DataSourceDeserializer extends JsonDeserializer<DataSource> {

  @Override
  public DataSource deserialize(JsonParser parser, DeserializationContext context) throws IOException {
    JsonNode node = parser.readValueAsTree();
    // path gives a missing node instead of null, so an absent "type" yields empty text and falls
    // through to the error below.
    String type = node.path("type").asText();
    if (DataSourceType.RELATIONAL_DATABASE.name().equals(type)) {
      // Binding to the concrete class fills every field of the tree, type included; the subclass
      // constructor also sets the type to RELATIONAL_DATABASE.
      return context.readTreeAsValue(node, RelationalDatabaseDataSource.class);
    }
    // reportInputMismatch throws a MismatchedInputException instead of returning; for example,
    // type "X" gives Unknown data source type "X".
    return context.reportInputMismatch(DataSource.class, "Unknown data source type \"%s\"", type);
  }
}
