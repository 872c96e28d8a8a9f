/*
 * Helpers for a K11 call. They split the first Fun object's key into a code and a config id, and
 * find LOA38_<id>.set under SCP_SET in the app's libraries. That file is parsed as YAML into a
 * K11Config, and the payload is POSTed as JSON to a URL built from the section's artifact. Each
 * step's output feeds the next: the script file feeds the config reader, and the config's artifact
 * feeds the request URI.
 */
package com.telbetix.kokos.sdk.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.telbetix.kokos.sdk.configuration.MicroExecutorBaseConfiguration;
import com.telbetix.kokos.sdk.fun.Fun;
import com.telbetix.kokos.sdk.model.ExecutionContext;
import com.telbetix.kokos.sdk.model.k11.K11Config;
import com.telbetix.kokos.sdk.model.k11.K11PayloadRequest;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Optional;

public class K11Utils {

    public static final String K11_REQUEST_ENDPOINT = "/api/v2/k11Request";
    public static final String PREFIX_LOA38 = "LOA38_";
    public static final String SUFFIX_ENV_NAME_URL = "_URL";


    /**
     * Returns the first two dot-separated parts when the key has exactly three, so "A.B.C" gives
     * "A.B"; any other count returns the key unchanged.
     */
    public static String getLoad38Code(Fun fun) {

        String obj1K = fun.getObj1().getK();
        String[] keyParts = obj1K.split("\\.");

        if (keyParts.length == 3) {
            return keyParts[0] + "." + keyParts[1];
        }

        return obj1K;

    }

    /**
     * Companion of getLoad38Code: "A.B.C" gives "C", and any other shape returns the whole key, so
     * both methods then return the same string.
     */
    public static String getLoad38ConfigId(Fun fun) {

        String obj1K = fun.getObj1().getK();
        String[] keyParts = obj1K.split("\\.");

        if (keyParts.length == 3) {
            return keyParts[2];
        }

        return obj1K;

    }

    public static String getUrlFromArtifact(String artifact) {
        String envVarName = artifact.toUpperCase() + SUFFIX_ENV_NAME_URL;
        if (Optional.ofNullable(System.getenv(envVarName)).isEmpty()) {
            return "http://" + artifact + K11_REQUEST_ENDPOINT;
        } else {
            return System.getenv(envVarName) + K11_REQUEST_ENDPOINT;
        }
    }

    public static File getLoa38Script(String idSez, ExecutionContext executionContext) throws Exception {
        String loa38FileName = PREFIX_LOA38 + idSez + ".set";
        // Looks up SCP_SET/LOA38_<idSez>.set across the app's libraries; a null path is turned
        // into an exception that names the relative path.
        Path loa38FilePath = SourceManager.findFilePath(executionContext.getApp().getLibraries(),
            Paths.get("SCP_SET", loa38FileName));

        if (Optional.ofNullable(loa38FilePath).isEmpty()) {
            throw new Exception("loa38 file not found: " + Paths.get("SCP_SET", loa38FileName));
        }

        return new File(loa38FilePath.toString());

    }

    public static K11Config getK11ConfigFromScript(File loa38File) throws Exception {

        ObjectMapper mapper = new ObjectMapper(new YAMLFactory());

        return mapper.readValue(loa38File, K11Config.class);

    }

    public static HttpResponse<byte[]> sendK11Request(K11Config k11config, K11PayloadRequest dto) throws Exception {

        URI uri = new URI(getUrlFromArtifact(k11config.getSez().getArtifact()));


        // The connect timeout is read in milliseconds from the shared configuration.
        // Try-with-resources closes the client once the response has been read, which relies on
        // HttpClient being AutoCloseable (Java 21 and later).
        try (HttpClient httpClient = HttpClient.newBuilder()
            .connectTimeout(Duration.ofMillis(MicroExecutorBaseConfiguration.getInstance().getTimeoutRequestOnExternalCall())).build()) {


            // The body is the payload written as JSON by the shared ObjectMapperWrapper writer.
            HttpRequest request = HttpRequest.newBuilder()
                .POST(HttpRequest.BodyPublishers.ofString(ObjectMapperWrapper.getWriter().writeValueAsString(dto))).uri(uri)
                .headers("Content-Type", "application/json")
                .header("Accept", "*/*")
                .build();

            return httpClient.send(request, HttpResponse.BodyHandlers.ofByteArray());

        }


    }

}
