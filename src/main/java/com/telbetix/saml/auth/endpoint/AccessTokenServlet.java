/*
 * Redeems the posted code through AuthState, which removes it on lookup, so a code works only once
 * and only within its 60 seconds. The answer is always JSON: either a new bearer token with
 * expires_in of 3600, or status 400 with error invalid_grant.
 */
package com.telbetix.saml.auth.endpoint;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.telbetix.kokos.sdk.util.ObjectMapperWrapper;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The OAuth2 token endpoint: exchanges a one-time authorization code (form field "code") for a
 * bearer access token of the same user.
 */
public class AccessTokenServlet extends HttpServlet {

  @Override
  protected void doPost(HttpServletRequest request, HttpServletResponse response)
      throws IOException {
    // A missing code parameter gives null here, just like an unknown, used or expired code, and so
    // also ends in invalid_grant.
    AuthState.User user = AuthState.redeemCode(request.getParameter("code"));
    ObjectNode body = ObjectMapperWrapper.getWriter().createObjectNode();
    if (user == null) {
      response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
      body.put("error", "invalid_grant");
    } else {
      body.put("access_token", AuthState.issueToken(user))
          .put("token_type", "Bearer")
          .put("expires_in", AuthState.TOKEN_SECONDS);
    }
    response.setContentType("application/json");
    ObjectMapperWrapper.getWriter().writeValue(response.getOutputStream(), body);
  }
}
