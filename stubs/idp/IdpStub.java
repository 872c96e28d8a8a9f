// A stand-in for a real SAML 2.0 identity provider, for trying and testing the proxy only: it signs in whoever types a name.
// Run from the project root after `mvn package` (it reads its test key and certificate from stubs/idp/):
//   java -cp 'target/lib/*' stubs/idp/IdpStub.java [port]      (port 18090 by default)

import static java.nio.charset.StandardCharsets.UTF_8;

import com.onelogin.saml2.util.Constants;
import com.onelogin.saml2.util.Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Takes the HTTP-Redirect AuthnRequest at /sso, shows a one-field login form that carries the request and the RelayState
 * along, and for the name posted answers a form that posts a signed SAML Response built from that request to its ACS URL.
 */
public class IdpStub {

  private static final Path DIR = Path.of("stubs", "idp");
  private static final String ASSERTION_NS = "urn:oasis:names:tc:SAML:2.0:assertion";
  private static final long VALIDITY_MILLIS = 5 * 60 * 1000;

  private static String entityId;
  private static PrivateKey key;
  private static X509Certificate cert;

  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
    entityId = "http://localhost:" + port + "/metadata";
    key = Util.loadPrivateKey(Files.readString(DIR.resolve("idp.key")));
    cert = Util.loadCert(Files.readString(DIR.resolve("idp.crt")));
    HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
    server.createContext("/sso", IdpStub::sso);
    server.start();
    System.out.println("IdP stand-in " + entityId + " listening, SSO URL http://localhost:" + port + "/sso");
  }

  /** GET: the login form for the AuthnRequest; POST (with name): the auto-submitting form with the Response. */
  private static void sso(HttpExchange exchange) throws IOException {
    try (exchange) {
      boolean post = "POST".equals(exchange.getRequestMethod());
      Map<String, String> params = params(post
          ? new String(exchange.getRequestBody().readAllBytes(), UTF_8)
          : exchange.getRequestURI().getRawQuery());
      String samlRequest = params.get("SAMLRequest");
      String relayState = params.getOrDefault("RelayState", "");
      String html;
      try {
        Element request = Util.loadXML(Util.base64decodedInflated(samlRequest)).getDocumentElement();
        String name = params.get("name");
        if (!post || name == null || name.isBlank()) {
          html = "<html><body><h1>IdP stand-in: sign in</h1><p>Requested by " + esc(issuer(request)) + "</p>"
              + "<form method=\"post\">" + hidden("SAMLRequest", samlRequest) + hidden("RelayState", relayState)
              + "<label>Name <input name=\"name\" autofocus></label> <button>Sign in</button></form></body></html>";
        } else {
          // The response goes to whatever ACS URL the AuthnRequest names; a real identity provider
          // accepts only ACS endpoints registered for that service provider.
          String acs = request.getAttribute("AssertionConsumerServiceURL");
          html = "<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\"" + esc(acs) + "\">"
              + hidden("SAMLResponse", Util.base64encoder(response(request, acs, name.trim())))
              + hidden("RelayState", relayState) + "<noscript><button>Continue</button></noscript></form></body></html>";
        }
      } catch (Exception e) {
        send(exchange, 400, "<html><body>Not a SAML AuthnRequest: " + esc(String.valueOf(e)) + "</body></html>");
        return;
      }
      send(exchange, 200, html);
    }
  }

  /** The signed Response for the request: addressed to its ACS URL, for its issuer, naming the user. */
  private static String response(Element request, String acs, String name) throws Exception {
    long now = System.currentTimeMillis();
    String issueInstant = Util.formatDateTime(now);
    String notOnOrAfter = Util.formatDateTime(now + VALIDITY_MILLIS);
    String inResponseTo = esc(request.getAttribute("ID"));
    String xml = "<samlp:Response xmlns:samlp=\"urn:oasis:names:tc:SAML:2.0:protocol\" xmlns:saml=\"" + ASSERTION_NS
        + "\" ID=\"" + Util.generateUniqueID() + "\" Version=\"2.0\" IssueInstant=\"" + issueInstant
        + "\" Destination=\"" + esc(acs) + "\" InResponseTo=\"" + inResponseTo + "\">"
        + "<saml:Issuer>" + entityId + "</saml:Issuer>"
        + "<samlp:Status><samlp:StatusCode Value=\"" + Constants.STATUS_SUCCESS + "\"/></samlp:Status>"
        + "<saml:Assertion ID=\"" + Util.generateUniqueID() + "\" Version=\"2.0\" IssueInstant=\"" + issueInstant + "\">"
        + "<saml:Issuer>" + entityId + "</saml:Issuer>"
        + "<saml:Subject><saml:NameID Format=\"" + Constants.NAMEID_UNSPECIFIED + "\">" + esc(name) + "</saml:NameID>"
        + "<saml:SubjectConfirmation Method=\"" + Constants.CM_BEARER + "\"><saml:SubjectConfirmationData NotOnOrAfter=\""
        + notOnOrAfter + "\" Recipient=\"" + esc(acs) + "\" InResponseTo=\"" + inResponseTo + "\"/>"
        + "</saml:SubjectConfirmation></saml:Subject>"
        + "<saml:Conditions NotBefore=\"" + issueInstant + "\" NotOnOrAfter=\"" + notOnOrAfter + "\">"
        + "<saml:AudienceRestriction><saml:Audience>" + esc(issuer(request)) + "</saml:Audience>"
        + "</saml:AudienceRestriction></saml:Conditions>"
        + "<saml:AuthnStatement AuthnInstant=\"" + issueInstant + "\" SessionIndex=\"" + Util.generateUniqueID()
        + "\"><saml:AuthnContext><saml:AuthnContextClassRef>urn:oasis:names:tc:SAML:2.0:ac:classes:Password"
        + "</saml:AuthnContextClassRef></saml:AuthnContext></saml:AuthnStatement>"
        + "<saml:AttributeStatement><saml:Attribute Name=\"mail\"><saml:AttributeValue>"
        + esc(name.replaceAll("[^A-Za-z0-9._-]", "_")) + "@example.org</saml:AttributeValue></saml:Attribute>"
        + "</saml:AttributeStatement></saml:Assertion></samlp:Response>";
    return Util.addSign(Util.loadXML(xml), key, cert, Constants.RSA_SHA256, Constants.SHA256);
  }

  private static String issuer(Element request) {
    return request.getElementsByTagNameNS(ASSERTION_NS, "Issuer").item(0).getTextContent().trim();
  }

  private static Map<String, String> params(String encoded) {
    Map<String, String> params = new HashMap<>();
    for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        params.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
      }
    }
    return params;
  }

  private static String hidden(String name, String value) {
    return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + esc(value) + "\">";
  }

  private static String esc(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  private static void send(HttpExchange exchange, int status, String html) throws IOException {
    byte[] body = html.getBytes(UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
