/*
 * Serves the SP metadata XML that the toolkit builds from the settings file, which is read again
 * on each request. When the file is missing, SamlSettings.load has already sent a 500, so the
 * method simply returns.
 */
package com.telbetix.saml.auth.endpoint;

import com.onelogin.saml2.settings.Saml2Settings;

import java.io.IOException;
import java.security.cert.CertificateEncodingException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** The SP metadata (entity id, ACS URL, certificate) that the toolkit builds from the settings. */
public class EntityIdServlet extends HttpServlet {

  @Override
  protected void doGet(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
    Saml2Settings settings = SamlSettings.load(response);
    if (settings == null) {
      return;
    }
    String metadata;
    try {
      // A certificate that cannot be encoded is wrapped in a ServletException, and the container
      // then produces the error response.
      metadata = settings.getSPMetadata();
    } catch (CertificateEncodingException e) {
      throw new ServletException(e);
    }
    response.setContentType("application/samlmetadata+xml;charset=UTF-8");
    response.getWriter().write(metadata);
  }
}
