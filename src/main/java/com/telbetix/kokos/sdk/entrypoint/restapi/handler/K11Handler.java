/*
 * Handles K11 requests. The section id in the body selects a script, K11Utils reads a K11Config
 * from it, and the class named in that config is loaded reflectively. A new instance of that class
 * gets the Response, the config, the config id, the variables, and the payload through its execute
 * method. After that call returns, the status is set to 200 and the response is completed.
 */
package com.telbetix.kokos.sdk.entrypoint.restapi.handler;

import com.telbetix.kokos.sdk.entrypoint.restapi.util.BodyParser;
import com.telbetix.kokos.sdk.k11.K11Client;
import com.telbetix.kokos.sdk.model.ExecutionContext;
import com.telbetix.kokos.sdk.model.dto.ExecutionContextDTO;
import com.telbetix.kokos.sdk.model.k11.K11Config;
import com.telbetix.kokos.sdk.model.k11.K11PayloadRequest;
import com.telbetix.kokos.sdk.util.K11Utils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Map;

import org.eclipse.jetty.http.HttpStatus;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.util.Callback;

public class K11Handler extends Handler.Abstract {

  @Override
  public boolean handle(Request request, Response response, Callback callback) throws Exception {
    K11PayloadRequest k11RequestBody =
        BodyParser.getJsonBodyAsPOJO(request, K11PayloadRequest.class);

    String idSez = k11RequestBody.getSectionId();
    String idConfig = k11RequestBody.getConfigId();
    ExecutionContextDTO contextDTO = k11RequestBody.getContext();
    ExecutionContext context = new ExecutionContext(contextDTO);
    File loa38File = K11Utils.getLoa38Script(idSez, context);
    K11Config k11Config = K11Utils.getK11ConfigFromScript(loa38File);

    @SuppressWarnings("unchecked")
    Class<K11Client> k11ClientClass = (Class<K11Client>) Class.forName(k11Config.getSez().getClassName());

    // The target must declare a public execute method with exactly these five parameter types,
    // otherwise getMethod throws NoSuchMethodException.
    Method method = k11ClientClass.getMethod(
        "execute",
        Response.class,
        K11Config.class,
        String.class,
        Map.class,
        String.class);

    // A public no-argument constructor is required, and a new client instance is created for every
    // request.
    Object instance = k11ClientClass.getDeclaredConstructor().newInstance();
    method.invoke(
        instance,
        response,
        k11Config,
        idConfig,
        k11RequestBody.getVariables(),
        k11RequestBody.getPayload());

    // The status is set after execute has run, so whatever the client wrote to the response comes
    // before this final empty write closes it.
    response.setStatus(HttpStatus.OK_200);
    response.write(true, null, callback);
    return true;
  }
}
