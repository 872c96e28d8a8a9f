/*
 * Dispatches EditTableService through a v1 ServiceCaller and reads the written feedback back as
 * message strings. This checks how INPUT is split into row payloads and that *INIT and *UPDATE
 * reach their methods.
 */
package com.telbetix.kokos.sdk.updatedatatable;

import static org.junit.jupiter.api.Assertions.*;

import com.telbetix.kokos.sdk.caller.ServiceCaller;
import com.telbetix.kokos.sdk.fun.Fun;
import com.telbetix.kokos.sdk.model.ApiVersion;
import com.telbetix.kokos.sdk.model.ExecutionContext;
import com.telbetix.kokos.sdk.model.data.TelbetixFeedback;
import com.telbetix.kokos.sdk.model.data.TelbetixMessage;
import com.telbetix.kokos.sdk.model.dto.FunDTO;
import com.telbetix.kokos.sdk.util.ObjectMapperWrapper;
import java.io.ByteArrayOutputStream;
import java.util.List;
import org.junit.jupiter.api.Test;

class KokosUpdateDataTableServiceTest {

  private static List<String> call(String function, String input) throws Exception {
    FunDTO dto = new FunDTO();
    dto.setComponent("EXB");
    dto.setService("EditTableService");
    dto.setFunction(function);
    dto.setINPUT(input);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The answer is written into an in-memory stream; an empty ExecutionContext is enough for this
    // service.
    new ServiceCaller(ApiVersion.V1).dispatch(new Fun(dto), new ExecutionContext(), out);
    return ObjectMapperWrapper.getReader().readValue(out.toByteArray(), TelbetixFeedback.class)
        .getMessages().stream().map(TelbetixMessage::getMessage).toList();
  }

  @Test
  void updateGetsOnePayloadPerRow() throws Exception {
    assertEquals(List.of("update 2",
            "7 UPDATE {NAME=Ann, NOTE=f(x)} {NAME=Anna, NOTE=f(y)}",
            "8 INSERT {} {NAME=Bob}"),
        call("*UPDATE", "ROW(7) OP(U) BEFORE(NAME(Ann) NOTE(f(x))) AFTER(NAME(Anna) NOTE(f(y)));"
            + "ROW(8) OP(I) AFTER(NAME(Bob))"));
  }

  @Test
  void initReachesInitAndEmptyInputUpdatesNoRows() throws Exception {
    assertEquals(List.of("init"), call("*INIT", ""));
    // Empty INPUT gives an empty list rather than an error.
    assertEquals(List.of("update 0"), call("*UPDATE", ""));
  }
}
