package com.telbetix.kokos.sdk.model.datasource;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * A JDBC database. The uri's scheme names the database kind (e.g. postgresql://host:5432/db) and
 * selects the driver; the properties are added to the uri's query when the definitions are loaded.
 */
public class RelationalDatabaseDataSource extends DataSource {

    /**
     * JDBC drivers by URI scheme: the constant's name is the scheme.
     */
    public enum JDBCDriver {
        /**
         * Names are matched to the scheme case-sensitively, so they stay lower case, as schemes
         * are written in URIs.
         */
        postgresql("org.postgresql.Driver"),
        hsqldb("org.hsqldb.jdbc.JDBCDriver");

        public final String driverClassName;

        JDBCDriver(String driverClassName) {
            this.driverClassName = driverClassName;
        }

        /**
         * The driver whose name equals the scheme, null when there is none.
         */
        public static JDBCDriver getDriverClassName(String uriScheme) {
            // Returns the constant, not the class name, and null for an unknown or null scheme,
            // e.g. "mysql".
            for (JDBCDriver driver : values()) {
                if (driver.name().equals(uriScheme)) {
                    return driver;
                }
            }
            return null;
        }
    }

    @JsonProperty("uri")
    private String uri;
    @JsonProperty("driver")
    private String driver;
    @JsonProperty("username")
    private String username;
    @JsonProperty("password")
    private String password;
    @JsonProperty("properties")
    private Map<String, String> properties;

    public RelationalDatabaseDataSource() {
        // Set here so that an instance built in code has its type; through DataSourceDeserializer
        // the JSON can only set the same value again.
        setType(DataSourceType.RELATIONAL_DATABASE);
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }
}
