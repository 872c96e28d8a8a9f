package com.telbetix.kokos.sdk.k11;

import com.telbetix.kokos.sdk.model.k11.K11Config;

import java.util.Map;

import org.eclipse.jetty.server.Response;

/**
 * A class named by the "class" of a LOA38 script's sez. K11Handler creates it with its public
 * no-argument constructor and calls execute, which writes the answer to the response.
 */
public interface K11Client {

  /**
   * The implementation writes the whole answer itself. Any exception it throws passes on to the
   * caller.
   */
  void execute(
      Response response,
      K11Config config,
      String configId,
      Map<String, Object> variables,
      String payload)
      throws Exception;
}
