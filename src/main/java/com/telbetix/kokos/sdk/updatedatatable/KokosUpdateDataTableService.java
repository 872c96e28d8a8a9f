/*
 * Abstract service base that exposes *INIT and *UPDATE service methods and forwards each one to a
 * subclass hook. For an update, it splits the Fun INPUT on ";" into rows. From each row it takes
 * the ROW id and the OP operation and parses the before and after values. It then passes the
 * resulting list, in input order, to update.
 */
package com.telbetix.kokos.sdk.updatedatatable;

import com.telbetix.kokos.sdk.caller.KokosService;
import com.telbetix.kokos.sdk.fun.Fun;
import com.telbetix.kokos.sdk.model.ExecutionContext;
import com.telbetix.kokos.sdk.model.ServiceMethod;
import com.telbetix.kokos.sdk.util.RegexManager;
import com.telbetix.kokos.sdk.util.UpdatePayload;
import com.telbetix.kokos.sdk.util.UpdatePayloadOperation;
import com.telbetix.kokos.sdk.util.UpdatePayloadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Base class for a kokos service handling data table updates
 */
public abstract class KokosUpdateDataTableService extends KokosService {

    private static final String ROW = "ROW";
    private static final String OP = "OP";

    /**
     * Execute INIT method by delegating to init.
     * @param fun - The Fun to be executed
     * @param executionContext - Execution context for the application
     */
    @ServiceMethod("*INIT")
    public void _init(Fun fun, ExecutionContext executionContext) throws Exception {
        init(fun, executionContext);
    }

    public abstract void init(Fun fun, ExecutionContext executionContext) throws Exception;

    @ServiceMethod("*UPDATE")
    public void _update(Fun fun, ExecutionContext executionContext) throws Exception {
        List<UpdateDataTablePayload> payload;
        // An empty INPUT gives an empty list, so update receives a non-null list; a null INPUT
        // would throw on the isEmpty call.
        if (!fun.getINPUT().isEmpty()) {
            // String.split drops trailing empty strings, so a final ";" adds no row, but ";;" in
            // the middle produces an empty row.
            List<String> input = Arrays.asList(fun.getINPUT().split(";"));
            payload = input.stream().map(row -> {
                // Each row is read three times: once each for the ROW and OP keys, and once as a
                // full update string for the before and after values.
                String id = RegexManager.getValueOfSpecificKeyValueBetweenBrackets(row, ROW);
                UpdatePayloadOperation operation = UpdatePayloadOperation.fromString(RegexManager.getValueOfSpecificKeyValueBetweenBrackets(row, OP));
                UpdatePayload rowPayload = UpdatePayloadUtils.parseUpdateString(row);
                return new UpdateDataTablePayload(id, operation, rowPayload.getBefore(), rowPayload.getAfter());
            }).collect(Collectors.toList());
        }
        else {
            payload = new ArrayList<>();
        }
        update(fun, executionContext, payload);
    }

    public abstract void update(Fun fun, ExecutionContext executionContext, List<UpdateDataTablePayload> updateDataTableOperation) throws Exception;

}
