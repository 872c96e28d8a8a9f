package com.telbetix.saml.auth.endpoint;

import com.onelogin.saml2.Auth;
import com.onelogin.saml2.authn.AuthnRequestParams;
import com.onelogin.saml2.settings.Saml2Settings;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The OAuth2 authorization endpoint: keeps the client's redirect_uri and state under a fresh relay
 * key and redirects to the IdP's SSO URL with a SAML AuthnRequest that carries the key as
 * RelayState.
 */
public class SignonServlet extends HttpServlet {

  @Override
  protected void doGet(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
    String redirectUri = request.getParameter("redirect_uri");
    // Checked before the settings load, so a bad request gets a 400 rather than a possible 500.
    if (redirectUri == null || redirectUri.isEmpty()) {
      response.sendError(HttpServletResponse.SC_BAD_REQUEST, "redirect_uri is required");
      return;
    }
    Saml2Settings settings = SamlSettings.load(response);
    if (settings == null) {
      return;
    }
    try {
      Auth auth = new Auth(settings, request, response);
      String key = AuthState.newKey();
      // The final true asks for the SSO URL instead of a redirect, so the relay is kept before the
      // browser is sent on.
      String ssoUrl = auth.login(key, new AuthnRequestParams(false, false, true), true);
      // getLastRequestId is the id of the AuthnRequest just built; the assertion consumer checks
      // InResponseTo against it.
      AuthState.keepRelay(
          key,
          new AuthState.Relay(redirectUri, request.getParameter("state"), auth.getLastRequestId()));
      response.sendRedirect(ssoUrl);
    } catch (Exception e) {
      throw new ServletException(e);
    }
  }
}
