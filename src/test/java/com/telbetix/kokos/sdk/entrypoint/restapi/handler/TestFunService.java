/*
 * A KokosService found on the test class path whose annotated methods give the HTTP tests fixed
 * behaviours: a one-row table, an ERROR message, a 5-second sleep, a latch countdown for batch
 * runs and a nested executeFun call. The methods write their answers through the inherited write
 * methods rather than returning them.
 */
package com.telbetix.kokos.sdk.entrypoint.restapi.handler;

import com.telbetix.kokos.sdk.caller.KokosService;
import com.telbetix.kokos.sdk.fun.Fun;
import com.telbetix.kokos.sdk.model.ExecutionContext;
import com.telbetix.kokos.sdk.model.ServiceMethod;
import com.telbetix.kokos.sdk.model.data.TelbetixDataCell;
import com.telbetix.kokos.sdk.model.data.TelbetixDataColumn;
import com.telbetix.kokos.sdk.model.data.TelbetixDataRow;
import com.telbetix.kokos.sdk.model.data.TelbetixDataTable;
import com.telbetix.kokos.sdk.model.data.TelbetixMessage;
import com.telbetix.kokos.sdk.model.dto.FunDTO;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/** A service handed in on the test class path (META-INF/services). */
public class TestFunService extends KokosService {

  /**
   * Static with a count of 1, so the first BATCH run releases the waiting test and later runs
   * leave the latch at zero.
   */
  static final CountDownLatch BATCH_DONE = new CountDownLatch(1);

  /** One column named by the API version, one row with the code of obj1. */
  @ServiceMethod("TABLE")
  public void table(Fun fun, ExecutionContext context) throws Exception {
    TelbetixDataColumn column = new TelbetixDataColumn();
    column.setCode("K");
    // The column text is the enum name of the API version, V1 or V2, so callers can see which
    // route was used.
    column.setText(getApiVersion().name());
    writeDataColumns(List.of(column));
    TelbetixDataCell cell = new TelbetixDataCell();
    cell.setValue(fun.getObj1().getK());
    TelbetixDataRow row = new TelbetixDataRow();
    row.getCells().put("K", cell);
    writeDataRow(row);
  }

  @ServiceMethod("FAIL")
  public void fail(Fun fun, ExecutionContext context) throws Exception {
    writeMessage(new TelbetixMessage("failed on purpose", TelbetixMessage.TelbetixMessageGravity.ERROR));
  }

  @ServiceMethod("SLEEP")
  public void sleep(Fun fun, ExecutionContext context) throws Exception {
    // Longer than the 2000 ms timeout the handler test expects, so the call times out.
    Thread.sleep(5000);
  }

  @ServiceMethod("BATCH")
  public void batch(Fun fun, ExecutionContext context) {
    BATCH_DONE.countDown();
  }

  /** Runs the function named by INPUT of this service and writes back the table it answers. */
  @ServiceMethod("NESTED")
  public void nested(Fun fun, ExecutionContext context) throws Exception {
    FunDTO inner = new FunDTO();
    inner.setService("TestFunService");
    // The inner function comes from INPUT, for example TABLE or FAIL.
    inner.setFunction(fun.getINPUT());
    inner.getObj1().setK("inner");
    // Only the first row is copied back. With FAIL the inner call raises instead, which the
    // handler test sees as a 500.
    TelbetixDataTable table = executeFun(new Fun(inner), TelbetixDataTable.class);
    writeDataColumns(table.getColumns());
    writeDataRow(table.getRows().get(0));
  }
}
