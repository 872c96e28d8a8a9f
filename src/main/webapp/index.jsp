<%@ page contentType="text/html; charset=UTF-8" session="false" import="org.apache.tomcat.util.security.Escape" %>
<%
  // The NameID the assertion consumer kept in the HTTP session, if this browser is signed in.
  HttpSession userSession = request.getSession(false);
  Object nameId = userSession == null ? null : userSession.getAttribute("saml.nameId");
%>
<!DOCTYPE html>
<html>
<head><title>SAML sign-in proxy</title></head>
<body>
<h1>SAML sign-in proxy</h1>
<p>Signs the users of an OAuth2 client in at a SAML 2.0 identity provider.</p>
<% if (nameId != null) { %>
<p>Signed in as <strong><%= Escape.htmlElementContent(nameId) %></strong>.</p>
<% } else { %>
<p>Not signed in.</p>
<% } %>
</body>
</html>
