/*
 * Looks the token up in AuthState without removing it, so the same token can be checked any number
 * of times until it expires. The answer is JSON: the user's data on success, or status 401 with
 * error invalid_token.
 */
package com.telbetix.saml.auth.endpoint;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.telbetix.kokos.sdk.util.ObjectMapperWrapper;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The token check: for a live access token (parameter access_token or an "Authorization: Bearer"
 * header) answers the user's NameID and attributes and the seconds the token has left.
 */
public class CheckServlet extends HttpServlet {

  private static final String BEARER = "Bearer ";

  @Override
  protected void doGet(HttpServletRequest request, HttpServletResponse response)
      throws IOException {
    String token = request.getParameter("access_token");
    String authorization = request.getHeader("Authorization");
    // The access_token parameter wins whenever it is present. The header is read only without it,
    // and only with this exact, case-sensitive prefix; for example "Bearer abc " gives "abc".
    if (token == null && authorization != null && authorization.startsWith(BEARER)) {
      token = authorization.substring(BEARER.length()).trim();
    }
    // A null token (neither source given), an unknown token and an expired token all give null
    // here.
    AuthState.Held<AuthState.User> held = AuthState.token(token);
    ObjectMapper mapper = ObjectMapperWrapper.getWriter();
    ObjectNode body = mapper.createObjectNode();
    if (held == null) {
      response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
      body.put("error", "invalid_token");
    } else {
      // expires_in is the whole seconds left, rounded down and never below 0; for example 3599900
      // ms left gives 3599.
      body.put("name_id", held.value().nameId())
          .put("expires_in", held.secondsLeft())
          .set("attributes", mapper.valueToTree(held.value().attributes()));
    }
    response.setContentType("application/json");
    mapper.writeValue(response.getOutputStream(), body);
  }
}
