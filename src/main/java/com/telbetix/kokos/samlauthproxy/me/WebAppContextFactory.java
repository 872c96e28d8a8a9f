/*
 * Builds the Jetty web application that serves the SAML endpoints under the /saml-apis context
 * path. It installs the Jasper JSP factory and sets the base resource to the src/main/webapp
 * directory found on the classpath. It then registers the JSP listener, maps each endpoint servlet
 * to its URL patterns, and adds a JSP servlet for *.jsp last. The method only configures the
 * context and does not start it.
 */
package com.telbetix.kokos.samlauthproxy.me;

import com.telbetix.saml.auth.endpoint.AccessTokenServlet;
import com.telbetix.saml.auth.endpoint.AssertionConsumerServlet;
import com.telbetix.saml.auth.endpoint.CheckServlet;
import com.telbetix.saml.auth.endpoint.EntityIdServlet;
import com.telbetix.saml.auth.endpoint.RelayServlet;
import com.telbetix.saml.auth.endpoint.SignonServlet;

import java.net.URL;

import javax.servlet.jsp.JspFactory;

import org.apache.jasper.runtime.JspFactoryImpl;
import org.eclipse.jetty.ee8.jsp.JettyJspServlet;
import org.eclipse.jetty.ee8.servlet.ServletHolder;
import org.eclipse.jetty.ee8.webapp.WebAppContext;

class WebAppContextFactory {

  static WebAppContext createWebAppContext() {
    // WebApp context and servlet
    WebAppContext webAppContext = new WebAppContext();

    // setDefaultFactory is a static setting, so every JSP context in the JVM shares this factory.
    JspFactory.setDefaultFactory(new JspFactoryImpl());

    webAppContext.setContextPath("/saml-apis");
    webAppContext.setWelcomeFiles(new String[] {"index.jsp"});

    // The directory is looked up through the class loader, so it must be on the classpath under
    // this relative path, and null means it was not found.
    URL resourceUrl = Main.class.getClassLoader().getResource("src/main/webapp");

    if (resourceUrl != null) {
      webAppContext.setBaseResourceAsString(resourceUrl.toExternalForm());

      // Enable JSP engine: the listener supplies the InstanceManager JSP rendering depends on.
      webAppContext.addEventListener(new JettyJspContextListener());
    } else {
      // The web application resources are required
      throw new IllegalArgumentException("Base Resource is not valid: webapp directory not found");
    }

    // Add servlets
    webAppContext.addServlet(
        new ServletHolder("AccessTokenServlet", AccessTokenServlet.class), "/accesstoken");

    ServletHolder assertionConsumer =
        new ServletHolder("AssertionConsumerServlet", AssertionConsumerServlet.class);
    webAppContext.addServlet(assertionConsumer, "/oauth2callback/*");
    webAppContext.addServlet(assertionConsumer, "/acs/*");
    webAppContext.addServlet(
        new ServletHolder("CheckServlet", CheckServlet.class), "/check/*");
    webAppContext.addServlet(
        new ServletHolder("EntityIdServlet", EntityIdServlet.class), "/entity/*");
    webAppContext.addServlet(
        new ServletHolder("RelayServlet", RelayServlet.class), "/relay/*");
    webAppContext.addServlet(
        new ServletHolder("SignonServlet", SignonServlet.class), "/oauth2/*");

    // The *.jsp extension pattern matches any request path ending in .jsp, which includes the
    // index.jsp welcome file.
    webAppContext.addServlet(createJspServletHolder(), "*.jsp");

    return webAppContext;
  }

  private static ServletHolder createJspServletHolder() {
    ServletHolder jsp = new ServletHolder("jsp", JettyJspServlet.class);

    // Init order 0 makes the JSP servlet load when the context starts instead of on its first
    // request.
    jsp.setInitOrder(0);
    // These Jasper settings give debug logging, in-process compilation, no X-Powered-By header,
    // Java 19 source and target for compiled pages, and generated servlet sources kept on disk.
    jsp.setInitParameter("logVerbosityLevel", "DEBUG");
    jsp.setInitParameter("fork", "false");
    jsp.setInitParameter("xpoweredBy", "false");
    jsp.setInitParameter("compilerTargetVM", "19");
    jsp.setInitParameter("compilerSourceVM", "19");
    jsp.setInitParameter("keepgenerated", "true");

    return jsp;
  }
}
