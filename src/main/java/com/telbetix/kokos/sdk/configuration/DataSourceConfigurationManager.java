package com.telbetix.kokos.sdk.configuration;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.telbetix.kokos.sdk.model.KokosUser;
import com.telbetix.kokos.sdk.model.SourceLibrary;
import com.telbetix.kokos.sdk.model.datasource.DataSource;
import com.telbetix.kokos.sdk.model.datasource.DataSourceType;
import com.telbetix.kokos.sdk.model.datasource.RelationalDatabaseDataSource;
import com.telbetix.kokos.sdk.util.DataSourceDeserializer;
import com.telbetix.kokos.sdk.variable.VariableManager;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataSourceConfigurationManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(DataSourceConfigurationManager.class);

    /**
     * The name of file used to create map with kokos data source
     */
    public static final String DATA_SOURCE_DEFINITION_FILENAME = "data_source_definition.yaml";

    /**
     * Load-time variant without a user, so user-dependent runtime variables are resolved with a
     * null user.
     */
    public static Map<String, DataSource> load(LinkedHashMap<String, SourceLibrary> libraries) throws Exception {
        return loadAtRuntime(libraries, null);
    }


    /**
     * load the data source definition available at runtime for user
     *
     * @param libraries the libraries containing data source definitions
     * @param user      the user that ask data source definition
     * @return data source definition
     * @throws Exception if a data source definition cannot be read
     */
    public static Map<String, DataSource> loadAtRuntime(LinkedHashMap<String, SourceLibrary> libraries, KokosUser user) throws Exception {

        // Later libraries overwrite earlier keys through putAll; reading libraries in reverse
        // order means the first library in the map wins on duplicate ids.
        Map<String, DataSource> dataSources = new HashMap<>();

        ObjectMapper mapper = new ObjectMapper(new YAMLFactory());
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        final SimpleModule module = new SimpleModule();
        module.addDeserializer(DataSource.class, new DataSourceDeserializer());
        mapper.registerModule(module);

        // if libraries are configured
        if (!libraries.isEmpty()) {

            // creates a reverse copy
            final List<SourceLibrary> reversedList = new ArrayList<>(libraries.values());

            // reverse list
            Collections.reverse(reversedList);

            for (SourceLibrary lib : reversedList) {

                final Path dataSourcePath = lib.getPath().resolve(DataSourceConfigurationManager.DATA_SOURCE_DEFINITION_FILENAME);

                // if data source definition file exists
                if (Files.exists(dataSourcePath)) {

                    // Runtime variables are substituted into the raw text before YAML parsing, so
                    // they may appear in any value.
                    try {
                        final String content = Files.readString(dataSourcePath, StandardCharsets.UTF_8);
                        final String contentEvaluated = VariableManager.resolveRuntimeVariables(content, user);

                        final Map<String, DataSource> map = mapper.readValue(contentEvaluated, new TypeReference<>() {
                        });

                        adjustAttributes(map);

                        dataSources.putAll(map);

                    } catch (Exception e) {
                        // One unreadable definition file aborts the whole load; the path is
                        // included in the message.
                        throw new Exception("Error during reading data source mapping located into: " + dataSourcePath, e);
                    }
                }
            }
        }

        // set id for each Data Source, according to key
        dataSources.forEach((key, value) -> value.setId(key));

        return dataSources;
    }

    /**
     * Sets each data source id from its map key and, for relational databases, merges properties
     * into the URI query and picks the JDBC driver from the URI scheme.
     */
    private static void adjustAttributes(Map<String, DataSource> dataSourceMap) {
        for (String dsId : dataSourceMap.keySet()) {

            final DataSource ds = dataSourceMap.get(dsId);
            ds.setId(dsId);

            // getType must not be null here, or this throws.
            if (ds.getType().equals(DataSourceType.RELATIONAL_DATABASE)) {
                try {
                    URI uri = new URI(ds.asRelationalDatabase().getUri());

                    //If properties was provided, add them to the URI
                    if (ds.asRelationalDatabase().getProperties() != null && !ds.asRelationalDatabase().getProperties().isEmpty()) {
                        // Parse URI
                        Map<String, String> params = uri.getQuery() != null ? parseQuery(uri.getQuery()) : new HashMap<>();
                        // Configured properties override query parameters with the same name; the
                        // rebuilt query order follows HashMap iteration and is not stable.
                        params.putAll(ds.asRelationalDatabase().getProperties());

                        // Add parameters to the URI's query
                        String query = createQuery(params);
                        // Create a new URI with the updated query
                        uri = new URI(uri.getScheme(), uri.getUserInfo(), uri.getHost(), uri.getPort(), uri.getPath(), query, uri.getFragment());

                        //Store the updated URI into data source
                        ds.asRelationalDatabase().setUri(uri.toString());
                    }

                    RelationalDatabaseDataSource.JDBCDriver driver = RelationalDatabaseDataSource.JDBCDriver.getDriverClassName(uri.getScheme());
                    if (driver == null) {
                        LOGGER.warn("Driver not found for {} for data source {}", uri.getScheme(), ds.getDescription());
                    } else {
                        ds.asRelationalDatabase().setDriver(driver.driverClassName);

                        // For PostgreSQL without an explicit username, credentials are taken from
                        // the "user" and "password" query parameters; missing ones become null.
                        if (driver.equals(RelationalDatabaseDataSource.JDBCDriver.postgresql)) {
                            if (ds.asRelationalDatabase().getUsername() == null) {
                                if (uri.getQuery() != null) {
                                    Map<String, String> prop = parseQuery(uri.getQuery());
                                    ds.asRelationalDatabase().setUsername(prop.get("user"));
                                    ds.asRelationalDatabase().setPassword(prop.get("password"));
                                }
                            }
                        }
                    }
                } catch (URISyntaxException e) {
                    // A malformed URI is only logged; the data source is kept without a driver.
                    LOGGER.warn("wrong uri syntax for relational database data source:  {}", ds.getDescription());
                }
            }

        }
    }

    /**
     * Pairs without "=" are dropped; a value may itself contain "=" since only the first one
     * splits. No URL decoding is done.
     */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> properties = new HashMap<>();

        // Split the query string by '&'
        String[] pairs = query.split("&");

        // Process each key-value pair
        for (String pair : pairs) {
            // Split each pair by '='
            String[] keyValue = pair.split("=", 2);

            if (keyValue.length == 2) {
                String key = keyValue[0];
                String value = keyValue[1];
                properties.put(key, value);
            }
        }

        return properties;
    }


    /**
     * Creates a query-parameters string from a Map of key-value pairs.
     *
     * @param params The Map containing the query parameters.
     * @return The query-parameters string.
     */
    private static String createQuery(Map<String, String> params) {
        StringBuilder queryString = new StringBuilder();
        boolean firstParam = true;

        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            if (!firstParam) {
                queryString.append("&");
            }

            queryString.append(key).append("=").append(value);
            firstParam = false;
        }

        return queryString.toString();
    }
}
