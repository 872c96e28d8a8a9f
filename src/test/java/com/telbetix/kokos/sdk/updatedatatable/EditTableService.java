/*
 * A test service for the update-data-table flow. init writes one init message; update writes the
 * row count and then one message per payload with its id, operation, before map and after map.
 * These messages let the test see how the base class parsed INPUT.
 */
package com.telbetix.kokos.sdk.updatedatatable;

import com.telbetix.kokos.sdk.annotations.DocsServiceMethod;
import com.telbetix.kokos.sdk.fun.Fun;
import com.telbetix.kokos.sdk.model.ExecutionContext;
import com.telbetix.kokos.sdk.model.data.TelbetixMessage;
import com.telbetix.kokos.sdk.model.data.TelbetixMessage.TelbetixMessageGravity;
import java.util.List;

/** Test service: answers with one message per call and one per payload it receives. */
public class EditTableService extends KokosUpdateDataTableService {

  @Override
  public void init(Fun fun, ExecutionContext executionContext) throws Exception {
    writeMessage(new TelbetixMessage("init", TelbetixMessageGravity.INFO));
  }

  @Override
  @DocsServiceMethod(component = "EXB", function = "*UPDATE", description = "Echoes the rows")
  public void update(Fun fun, ExecutionContext executionContext, List<UpdateDataTablePayload> rows)
      throws Exception {
    // The count comes first, so an empty list still leaves one message.
    writeMessage(new TelbetixMessage("update " + rows.size(), TelbetixMessageGravity.INFO));
    for (UpdateDataTablePayload row : rows) {
      writeMessage(new TelbetixMessage(row.getId() + " " + row.getOperation() + " "
          + row.getBefore() + " " + row.getAfter(), TelbetixMessageGravity.INFO));
    }
  }
}
