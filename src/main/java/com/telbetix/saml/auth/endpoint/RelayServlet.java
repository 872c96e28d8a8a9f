package com.telbetix.saml.auth.endpoint;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Back to the client: for a signed-in session and a kept relay key (which serves once), issues a
 * one-time authorization code for the session's user and redirects to the client's redirect_uri
 * with the code and its state.
 */
public class RelayServlet extends HttpServlet {

  @Override
  @SuppressWarnings("unchecked")
  protected void doGet(HttpServletRequest request, HttpServletResponse response)
      throws IOException {
    // false: a request with no session is not given a new, empty one.
    HttpSession session = request.getSession(false);
    String nameId =
        session == null ? null : (String) session.getAttribute(AuthState.SESSION_NAME_ID);
    if (nameId == null) {
      response.sendError(HttpServletResponse.SC_UNAUTHORIZED, "Not signed in");
      return;
    }
    String pathInfo = request.getPathInfo();
    AuthState.Relay relay =
        AuthState.takeRelay(pathInfo == null ? null : pathInfo.substring(1));
    if (relay == null) {
      response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Unknown or used relay key");
      return;
    }
    String code =
        AuthState.issueCode(
            new AuthState.User(
                nameId,
                (Map<String, List<String>>) session.getAttribute(AuthState.SESSION_ATTRIBUTES)));
    // Uses & when redirect_uri already has a query, e.g. cb?x=1 gives cb?x=1&code=K.
    String location =
        relay.redirectUri()
            + (relay.redirectUri().contains("?") ? "&" : "?")
            + "code="
            + URLEncoder.encode(code, UTF_8);
    if (relay.state() != null) {
      location += "&state=" + URLEncoder.encode(relay.state(), UTF_8);
    }
    response.sendRedirect(location);
  }
}
