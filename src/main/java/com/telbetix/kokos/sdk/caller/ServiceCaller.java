package com.telbetix.kokos.sdk.caller;

import com.telbetix.kokos.sdk.configuration.MicroExecutorBaseConfiguration;
import com.telbetix.kokos.sdk.fun.Fun;
import com.telbetix.kokos.sdk.model.ApiVersion;
import com.telbetix.kokos.sdk.model.ExecutionContext;
import com.telbetix.kokos.sdk.model.KokosException;
import com.telbetix.kokos.sdk.model.Registry;
import com.telbetix.kokos.sdk.model.dto.ExecuteFunPayloadDTO;
import com.telbetix.kokos.sdk.model.dto.ExecutionContextDTO;
import com.telbetix.kokos.sdk.model.dto.FunDTO;
import com.telbetix.kokos.sdk.util.TelbetixDataStructurePrinter;

import java.io.OutputStream;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.stream.Collectors;

/**
 * Runs a Fun. A service held here is a KokosService registered for ServiceLoader and found by its
 * simple class name; any other service goes to the micro executor that the request's registry
 * names. What is written goes to the given stream, which is flushed at the end.
 */
public class ServiceCaller {

  /** The services handed in on the class path, by simple class name; the first one wins. */
  private static final Map<String, ServiceLoader.Provider<KokosService>> SERVICES =
      ServiceLoader.load(KokosService.class, KokosService.class.getClassLoader()).stream()
          .collect(Collectors.toMap(p -> p.type().getSimpleName(), p -> p, (a, b) -> a));

  /**
   * The version chooses both the printer's format and the executeFun path used when forwarding.
   */
  private final ApiVersion version;

  public ServiceCaller() {
    this(ApiVersion.V1);
  }

  public ServiceCaller(ApiVersion version) {
    this.version = version;
  }

  /**
   * An alias of the registry is replaced by its service first. A service held here runs in a new
   * instance within the funExecutionTimeout; otherwise the service's handler (or the default
   * handler) gives the URL of the micro executor that runs it.
   */
  public void dispatch(Fun fun, ExecutionContext context, OutputStream out) throws Exception {
    Registry registry = context.getApp().getRegistry();
    // An alias is resolved one level only: its target is not looked up in the aliases again. A
    // name with no alias stays as given.
    String service = registry.getAliases().getOrDefault(fun.getService(), fun.getService());
    ServiceLoader.Provider<KokosService> provider = SERVICES.get(service);

    if (provider != null) {
      // Each dispatch asks the provider again, so a service keeps no instance state between calls.
      KokosService kokosService = provider.get();
      TelbetixDataStructurePrinter printer = new TelbetixDataStructurePrinter(version);
      String microExecutorId = MicroExecutorBaseConfiguration.getInstance().getMicroExecutorId();
      TimedExecutor.execute(
          () -> {
            // The lambda may only throw unchecked exceptions. RuntimeExceptions pass unchanged,
            // and any other Throwable, including an Error, is wrapped in a RuntimeException.
            try {
              kokosService.execute(fun, context, out, printer, microExecutorId);
            } catch (RuntimeException e) {
              throw e;
            } catch (Throwable e) {
              throw new RuntimeException(e);
            }
          });
      // The end is printed only when execute returns normally; after an exception the stream gets
      // no end.
      printer.printEnd(out);
    } else {
      // A service missing from the services map falls back to defaultHandler. If that is null too,
      // the service is not found.
      String handler = registry.getServices().getOrDefault(service, registry.getDefaultHandler());
      // A handler with no entry in the handlers map also leaves url null and gives the same "not
      // found" error.
      String url = handler != null ? registry.getHandlers().get(handler) : null;
      if (url == null) {
        throw new KokosException("Service " + service + " not found");
      }
      FunDTO forwarded = new FunDTO(fun);
      // The forwarded Fun carries the resolved name, so the other micro executor needs no copy of
      // the alias.
      forwarded.setService(service);
      new MicroExecutorServiceCaller(version)
          .call(url, new ExecuteFunPayloadDTO(forwarded, new ExecutionContextDTO(context)), out);
    }
    // Both paths flush here; an exception above skips the flush.
    out.flush();
  }
}
