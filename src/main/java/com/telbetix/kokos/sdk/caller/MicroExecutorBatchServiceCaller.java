/*
 * A service caller for batch function calls that chooses the batch endpoint path from the API
 * version.
 */
package com.telbetix.kokos.sdk.caller;

import com.telbetix.kokos.sdk.model.ApiVersion;

public class MicroExecutorBatchServiceCaller extends MicroExecutorServiceCaller {

  private static final String EXECUTE_BATCH_FUN_V1 = "/api/v1/executeBatchFun";

  private static final String EXECUTE_BATCH_FUN_V2 = "/api/v2/executeBatchFun";

  public MicroExecutorBatchServiceCaller() {
    // With no argument, the API version defaults to V1.
    this(ApiVersion.V1);
  }

  public MicroExecutorBatchServiceCaller(ApiVersion version) {
    super(version);
    // Any version other than V1 selects the v2 path, and the path is assigned after super(version)
    // returns.
    path = version.equals(ApiVersion.V1) ? EXECUTE_BATCH_FUN_V1 : EXECUTE_BATCH_FUN_V2;
  }
}
