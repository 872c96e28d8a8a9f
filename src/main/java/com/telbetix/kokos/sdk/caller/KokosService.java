package com.telbetix.kokos.sdk.caller;

import com.telbetix.kokos.sdk.fun.Fun;
import com.telbetix.kokos.sdk.model.ApiVersion;
import com.telbetix.kokos.sdk.model.ExecutionContext;
import com.telbetix.kokos.sdk.model.KokosException;
import com.telbetix.kokos.sdk.model.ServiceMethod;
import com.telbetix.kokos.sdk.model.data.TelbetixDataStructure;
import com.telbetix.kokos.sdk.model.data.TelbetixMessage;
import com.telbetix.kokos.sdk.util.ObjectMapperWrapper;
import com.telbetix.kokos.sdk.util.TelbetixDataStructurePrinter;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * execute binds printer, out, id and context before dispatching, so the inherited writers work
 * inside service methods.
 */
public abstract class KokosService extends AbstractStreamingService {

  /**
   * The id of the current micro executor
   */
  protected String microExecutorId;

  protected ExecutionContext context;

  public void execute(
      Fun fun,
      ExecutionContext context,
      OutputStream out,
      TelbetixDataStructurePrinter printer,
      String meId)
      throws Throwable {
    this.printer = printer;
    this.out = out;
    this.microExecutorId = meId;
    this.context = context;

    // detect the right method to call depending on service called
    Method method = null;
    // getMethods lists public methods only, including inherited ones; the first whose
    // ServiceMethod value equals the function wins, and the order is unspecified when several
    // match.
    for (Method m : this.getClass().getMethods()) {
      if (m.isAnnotationPresent(ServiceMethod.class)) {
        ServiceMethod funMethod = m.getAnnotation(ServiceMethod.class);
        if (funMethod.value().equals(fun.getFunction())) {
          method = m;
          break;
        }
      }
    }
    // A function with no matching annotated public method is a KokosException naming both function
    // and service.
    if (method == null)
      throw new KokosException(
          "Method " + fun.getFunction() + " not declared for service " + fun.getService());

    try {
      method.invoke(this, fun, context);
    } catch (InvocationTargetException e) {
      // Unwraps reflection so callers see the service method's own exception.
      throw e.getCause();
    }
  }

  /**
   * Execute a Fun via a ServiceCaller by using standard API version (v1). Extract messages from the
   * response and throws Exception if an ERROR Message is found.
   *
   * @param <T> The type of the response
   * @param fun The Fun to execute
   * @param responseType The type of the response
   * @return The response of type T
   * @throws Exception if an error occurs during the execution of the Fun
   */
  public <T extends TelbetixDataStructure> T executeFun(Fun fun, Class<T> responseType)
      throws Exception {

    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    // The whole response is buffered in memory before being parsed.
    new ServiceCaller().dispatch(fun, context, stream);
    T response = ObjectMapperWrapper.getReader().readValue(stream.toByteArray(), responseType);

    // A null response or an empty or null message list is returned unchecked; only the first ERROR
    // message is reported.
    if (response != null && response.getMessages() != null && !response.getMessages().isEmpty()) {
      for (TelbetixMessage msg : response.getMessages()) {
        if (msg.getGravity().equals(TelbetixMessage.TelbetixMessageGravity.ERROR)) {
          throw new Exception("Failed to execute fun: " + fun + " -> " + msg.getMessage());
        }
      }
    }

    return response;
  }

  /**
   * Execute a Fun via a ServiceCaller by using requested API version. Extract messages from the
   * response and throws Exception if an ERROR Message is found.
   *
   * @param <T> The type of the response
   * @param fun The Fun to execute
   * @param responseType The type of the response
   * @param version The ApiVersion to use
   * @return The response of type T
   * @throws Exception if an error occurs during the execution of the Fun
   */
  public <T extends TelbetixDataStructure> T executeFun(Fun fun, Class<T> responseType, ApiVersion version)
      throws Exception {

    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    // Same as the version one overload except the ServiceCaller uses the requested API version.
    new ServiceCaller(version).dispatch(fun, context, stream);
    T response = ObjectMapperWrapper.getReader().readValue(stream.toByteArray(), responseType);

    if (response != null && response.getMessages() != null && !response.getMessages().isEmpty()) {
      for (TelbetixMessage msg : response.getMessages()) {
        if (msg.getGravity().equals(TelbetixMessage.TelbetixMessageGravity.ERROR)) {
          throw new Exception("Failed to execute fun: " + fun + " -> " + msg.getMessage());
        }
      }
    }

    return response;
  }
}
