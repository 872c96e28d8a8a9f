/*
 * Puts a Tomcat SimpleInstanceManager into the servlet context when the context starts, and does
 * nothing when it is destroyed.
 */
package com.telbetix.kokos.samlauthproxy.me;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.annotation.WebListener;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;

@WebListener
class JettyJspContextListener implements ServletContextListener {

  @Override
  public void contextInitialized(ServletContextEvent sce) {
    // The attribute key has to be the InstanceManager class name exactly, because the JSP runtime
    // looks the manager up under that name.
    sce
        .getServletContext()
        .setAttribute(
            InstanceManager.class.getName(), new SimpleInstanceManager());
  }

  @Override
  public void contextDestroyed(ServletContextEvent sce) {
    // do nothing
  }
}
