package com.telbetix.saml.auth.endpoint;

import com.onelogin.saml2.Auth;
import com.onelogin.saml2.exception.SettingsException;
import com.onelogin.saml2.settings.Saml2Settings;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The assertion consumer service: validates the IdP's POSTed SAMLResponse with the toolkit, keeps
 * the user in the HTTP session and goes on to the relay of the kept RelayState, or else to the
 * welcome page.
 */
public class AssertionConsumerServlet extends HttpServlet {

  @Override
  protected void doPost(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
    Saml2Settings settings = SamlSettings.load(response);
    if (settings == null) {
      return;
    }
    String relayState = request.getParameter("RelayState");
    // Peeked, not taken: RelayServlet takes the key after the redirect below, so it must still be
    // kept then.
    AuthState.Relay relay = AuthState.peekRelay(relayState);
    Auth auth;
    try {
      auth = new Auth(settings, request, response);
    } catch (SettingsException e) {
      throw new ServletException(e);
    }
    String reason;
    try {
      // The InResponseTo is checked against the AuthnRequest sent for this relay key.
      auth.processResponse(relay == null ? null : relay.requestId());
      // Any failure, thrown or reported, becomes one reason and a 401; the session is only written
      // after a valid response.
      reason = auth.isAuthenticated() ? null : auth.getErrors() + " " + auth.getLastErrorReason();
    } catch (Exception e) {
      reason = e.toString();
    }
    if (reason != null) {
      response.sendError(HttpServletResponse.SC_UNAUTHORIZED, "SAML response rejected: " + reason);
      return;
    }
    HttpSession session = request.getSession();
    session.setAttribute(AuthState.SESSION_NAME_ID, auth.getNameId());
    session.setAttribute(AuthState.SESSION_ATTRIBUTES, auth.getAttributes());
    // The relay key goes back in the path. Without a kept relay there is no client to return to,
    // so the user lands on the welcome page.
    response.sendRedirect(
        request.getContextPath() + (relay == null ? "/" : "/relay/" + relayState));
  }
}
