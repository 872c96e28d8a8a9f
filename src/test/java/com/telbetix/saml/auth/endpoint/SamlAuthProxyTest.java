package com.telbetix.saml.auth.endpoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telbetix.kokos.samlauthproxy.me.TestServer;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The sign-in flow of /saml-apis as Main serves it, against the IdP stand-in of stubs/idp. */
class SamlAuthProxyTest {

  private static final String APIS = TestServer.BASE_URL + "/saml-apis";
  /**
   * This value is passed to IdpStub as its port argument and used for every /sso URL.
   */
  private static final String IDP_PORT = "18090";
  /**
   * Used as redirect_uri; the code test expects the final redirect to be exactly this URL with a
   * code and state s1.
   */
  private static final String CLIENT = "http://client.example/cb";
  private static final ObjectMapper MAPPER = new ObjectMapper();

  private static Process idp;

  /**
   * The cookie manager keeps the proxy session across requests, which the "Signed in as" check
   * relies on; Redirect.NEVER leaves each 302 for the test to read.
   */
  private final HttpClient client =
      HttpClient.newBuilder()
          .cookieHandler(new CookieManager())
          .followRedirects(HttpClient.Redirect.NEVER)
          .build();

  @BeforeAll
  static void start() throws Exception {
    // The proxy server is started first; writeSettings then puts the SAML settings into its config
    // directory.
    TestServer.start();
    writeSettings();
    idp =
        new ProcessBuilder(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp",
                System.getProperty("java.class.path"),
                "stubs/idp/IdpStub.java",
                IDP_PORT)
            .redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD)
            .start();
    try (HttpClient probe = HttpClient.newHttpClient()) {
      for (int i = 0; i < 300; i++) {
        try {
          probe.send(
              HttpRequest.newBuilder(URI.create("http://localhost:" + IDP_PORT + "/sso")).build(),
              HttpResponse.BodyHandlers.discarding());
          return;
        } catch (IOException e) {
          Thread.sleep(100);
        }
      }
    }
    // Reached only when all 300 attempts failed to connect.
    throw new IllegalStateException("IdP stand-in did not start");
  }

  @AfterAll
  static void stop() {
    idp.destroy();
  }

  /** The stand-in's settings, with the SP URLs moved to the test port. */
  private static void writeSettings() throws IOException {
    Files.writeString(
        TestServer.CONF_DIR.resolve(SamlSettings.FILE_NAME),
        Files.readString(Path.of("stubs/idp/onelogin.saml.properties"))
            .replace("localhost:8080", "localhost:" + TestServer.PORT));
  }

  @Test
  void signsInAtIdpAndIssuesCodeTokenAndCheck() throws Exception {
    // The cookie store is new, so the proxy sees no session yet.
    assertTrue(get(APIS + "/").body().contains("Not signed in"));

    String[] form = idpAnswer("alice");
    assertEquals(APIS + "/acs", form[0]);
    // This posts the IdP's answer as the browser form would; the proxy replies with a 302 to a
    // relay path that carries the RelayState.
    HttpResponse<String> acs = post(form[0], "SAMLResponse", form[1], "RelayState", form[2]);
    assertEquals(302, acs.statusCode());
    String relay = location(acs);
    assertEquals("/saml-apis/relay/" + form[2], relay);
    assertTrue(get(APIS + "/").body().contains("Signed in as <strong>alice</strong>"));

    // The relay redirects to the client with a code and state s1; the regex pins the whole URL and
    // captures the code.
    String back = location(get(TestServer.BASE_URL + relay));
    Matcher code = Pattern.compile("^" + CLIENT + "\\?code=([^&]+)&state=s1$").matcher(back);
    assertTrue(code.find(), back);
    // A second visit to the same relay gives 400, so each relay works only once.
    assertEquals(400, get(TestServer.BASE_URL + relay).statusCode());

    HttpResponse<String> token = post(APIS + "/accesstoken", "code", code.group(1));
    JsonNode grant = MAPPER.readTree(token.body());
    assertEquals("Bearer", grant.path("token_type").asText());
    assertEquals(3600, grant.path("expires_in").asInt());
    // Reusing the code gives 400 with invalid_grant, so each code can be exchanged only once.
    HttpResponse<String> reused = post(APIS + "/accesstoken", "code", code.group(1));
    assertEquals(400, reused.statusCode());
    assertEquals("invalid_grant", MAPPER.readTree(reused.body()).path("error").asText());

    String accessToken = grant.path("access_token").asText();
    JsonNode check = MAPPER.readTree(get(APIS + "/check?access_token=" + accessToken).body());
    assertEquals("alice", check.path("name_id").asText());
    assertEquals("alice@example.org", check.path("attributes").path("mail").path(0).asText());
    HttpResponse<String> bearer =
        client.send(
            HttpRequest.newBuilder(URI.create(APIS + "/check"))
                .header("Authorization", "Bearer " + accessToken)
                .build(),
            HttpResponse.BodyHandlers.ofString());
    assertEquals("alice", MAPPER.readTree(bearer.body()).path("name_id").asText());
  }

  @Test
  void rejectsTamperedResponse() throws Exception {
    String[] form = idpAnswer("bob");
    // Replacing ">bob<" changes only the NameID text, since the mail value reads ">bob@"; the XML
    // is re-encoded without re-signing, so its signature no longer matches.
    String xml = new String(Base64.getDecoder().decode(form[1]), StandardCharsets.UTF_8);
    String tampered =
        Base64.getEncoder()
            .encodeToString(xml.replace(">bob<", ">admin<").getBytes(StandardCharsets.UTF_8));
    HttpResponse<String> acs = post(form[0], "SAMLResponse", tampered, "RelayState", form[2]);
    assertEquals(401, acs.statusCode());
    assertTrue(acs.body().contains("Signature validation failed"), acs.body());
    // The relay for that RelayState answers 401 too, because no sign-in was recorded for it.
    assertEquals(401, get(TestServer.BASE_URL + "/saml-apis/relay/" + form[2]).statusCode());
  }

  @Test
  void answersSpMetadata() throws Exception {
    String metadata = get(APIS + "/entity").body();
    assertTrue(metadata.contains("entityID=\"" + APIS + "/entity\""), metadata);
    assertTrue(metadata.contains("Location=\"" + APIS + "/acs\""), metadata);
    assertTrue(metadata.contains("<ds:X509Certificate>"), metadata);
  }

  @Test
  void rejectsBadRequests() throws Exception {
    // An authorize request with only a state, lacking client_id and redirect_uri, gives 400; an
    // unknown token gives 401.
    assertEquals(400, get(APIS + "/oauth2/auth?state=s1").statusCode());
    assertEquals(401, get(APIS + "/check?access_token=unknown").statusCode());
  }

  @Test
  void missingSettingsAnswer500NamingTheFile() throws Exception {
    Path settings = TestServer.CONF_DIR.resolve(SamlSettings.FILE_NAME);
    Files.delete(settings);
    // The finally block restores the file, because the other tests share this directory and JUnit
    // fixes no order among them.
    try {
      HttpResponse<String> response = get(APIS + "/entity");
      assertEquals(500, response.statusCode());
      assertTrue(response.body().contains(settings.toString()), response.body());
    } finally {
      writeSettings();
    }
  }

  /**
   * Starts the sign-on, signs in at the stand-in and returns its auto-submitting form: action,
   * SAMLResponse, RelayState.
   */
  private String[] idpAnswer(String name) throws Exception {
    HttpResponse<String> signon =
        get(APIS + "/oauth2/auth?client_id=c&response_type=code&state=s1&redirect_uri=" + CLIENT);
    assertEquals(302, signon.statusCode());
    String login = get(location(signon)).body();
    String sso = "http://localhost:" + IDP_PORT + "/sso";
    // Posts the form's hidden fields plus the name, as submitting the login form would; the reply
    // is the auto-submitting form holding the signed Response.
    String answer =
        post(sso, "SAMLRequest", field(login, "SAMLRequest"), "RelayState",
                field(login, "RelayState"), "name", name)
            .body();
    Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(answer);
    assertTrue(action.find(), answer);
    return new String[] {
      action.group(1), field(answer, "SAMLResponse"), field(answer, "RelayState")
    };
  }

  private static String field(String html, String name) {
    // Expects name before value, the order hidden() writes. The value is taken as written, with no
    // HTML unescaping, which leaves base64 intact because it contains none of the escaped
    // characters.
    Matcher matcher = Pattern.compile("name=\"" + name + "\" value=\"([^\"]*)\"").matcher(html);
    assertTrue(matcher.find(), html);
    return matcher.group(1);
  }

  private static String location(HttpResponse<?> response) {
    // A response without a Location header fails the test with NoSuchElementException.
    return response.headers().firstValue("Location").orElseThrow();
  }

  private HttpResponse<String> get(String url) throws Exception {
    return client.send(
        HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString());
  }

  private HttpResponse<String> post(String url, String... fields) throws Exception {
    // Arguments alternate between name and value; names are appended as given, while values are
    // URL-encoded in UTF-8, which matters for the '+', '/' and '=' in base64.
    StringBuilder form = new StringBuilder();
    for (int i = 0; i < fields.length; i += 2) {
      form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
          .append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
    }
    return client.send(
        HttpRequest.newBuilder(URI.create(url))
            .header("Content-Type", "application/x-www-form-urlencoded")
            .POST(HttpRequest.BodyPublishers.ofString(form.toString()))
            .build(),
        HttpResponse.BodyHandlers.ofString());
  }
}
