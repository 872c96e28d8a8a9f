/*
 * Unit tests for small utilities: bracket key-value parsing and environment matching in
 * RegexManager, text comparisons in BooleanOperationManager, filling a FunBuilder template, and a
 * JSON round trip of a payload through PayloadUtils.
 */
package com.telbetix.kokos.sdk.util;

import static org.junit.jupiter.api.Assertions.*;

import com.telbetix.kokos.sdk.model.App;
import com.telbetix.kokos.sdk.model.dto.ExecuteFunPayloadDTO;
import com.telbetix.kokos.sdk.model.dto.FunObjectDTO;
import com.telbetix.kokos.sdk.model.dto.SourceLibraryDTO;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class SdkUtilTest {

  @Test
  void bracketPairsKeepNestedBracketsAndOrder() {
    // The input ends with an unclosed OPEN(x, which the result leaves out. Keys keep their input
    // order, and AFTER keeps its inner brackets as one value.
    Map<String, String> pairs =
        RegexManager.parseKeyValueBetweenBrackets("ROW(3) OP(U) AFTER(NOTE(f(x)) QTY(2)) OPEN(x");
    assertEquals("{ROW=3, OP=U, AFTER=NOTE(f(x)) QTY(2)}", pairs.toString());
    assertEquals("NOTE(f(x)) QTY(2)", RegexManager.getValueOfSpecificKeyValueBetweenBrackets("ROW(3) AFTER(NOTE(f(x)) QTY(2))", "AFTER"));
    // NOTE appears only inside AFTER, so a top-level lookup finds nothing.
    assertNull(RegexManager.getValueOfSpecificKeyValueBetweenBrackets("ROW(3) AFTER(NOTE(f(x)))", "NOTE"));
  }

  @Test
  void environmentMatchIsTheFirstAppKeyMatchingAsRegexp() {
    // LinkedHashMap keeps insertion order, which matters because the first matching key wins.
    Map<String, App> apps = new LinkedHashMap<>();
    apps.put("standard", new App());
    apps.put("standard.*", new App());
    apps.put("st.*", new App());
    // Keys are matched against the whole name: standard does not match standard-test, so
    // standard.* wins over the later st.*.
    assertEquals("standard.*", RegexManager.findEnvironmentMatch(apps, "standard-test"));
    assertNull(RegexManager.findEnvironmentMatch(apps, "sandbox"));
    assertNull(RegexManager.findEnvironmentMatch(apps, null));
  }

  @Test
  void resolveOperationComparesNumbersOrStrings() {
    // Numbers compare numerically, so 10 >= 9.5 is true.
    assertTrue(BooleanOperationManager.resolveOperation("10 >= 9.5"));
    assertFalse(BooleanOperationManager.resolveOperation("10 < 9.5"));
    assertTrue(BooleanOperationManager.resolveOperation("CIAO == CIAO"));
    // A trailing space still compares equal.
    assertTrue(BooleanOperationManager.resolveOperation("CIAO == CIAO "));
    assertTrue(BooleanOperationManager.resolveOperation("PEZZO != CIAO"));
    // An ordering operator with a non-number, or with no right side, throws.
    assertThrows(IllegalArgumentException.class, () -> BooleanOperationManager.resolveOperation("2 > A"));
    assertThrows(IllegalArgumentException.class, () -> BooleanOperationManager.resolveOperation("2 >"));
  }

  @Test
  void buildAsStringFillsTheHelperTemplate() {
    // The template takes the object triple and then A, B and C in order as SeaMet, SeaPar and
    // SeaStr.
    assertEquals("F(EXB;B£BASE_03;RIC.FIL) 1(CN;COL;X) INPUT(SeaMet(A) SeaPar(B) SeaStr(C))",
        FunBuilder.buildAsString(FunHelper.AUTOC_DYN_SEARCH, "CN;COL;X", "A", "B", "C"));
  }

  @Test
  void serializedPayloadReadsBackWithTheSameValues() throws Exception {
    ExecuteFunPayloadDTO payload = new ExecuteFunPayloadDTO();
    payload.getFun().setService("Svc");
    // Quotes, backslashes, newlines and tabs exercise the serializer's escaping.
    payload.getFun().setINPUT("A(\"q\\\n\t)");
    payload.getFun().setObj2(new FunObjectDTO("CN", "COL", "k\"\\"));
    payload.getFun().setObj3(new FunObjectDTO(null, null, null));
    payload.getContext().getUser().setUsername("mario");
    payload.getContext().getUser().setProperties(Map.of("a", "b\"c"));
    SourceLibraryDTO library = new SourceLibraryDTO();
    library.setRepo("r");
    library.setPath("p/q");
    payload.getContext().getApp().getLibraries().put("lib", library);
    payload.getContext().getApp().getRegistry().setDefaultHandler("h");
    payload.getContext().getApp().getRegistry().setAliases(Map.of("x", "y"));

    String json = PayloadUtils.serialize(payload);
    ExecuteFunPayloadDTO back = ObjectMapperWrapper.getReader().readValue(json.getBytes(), ExecuteFunPayloadDTO.class);
    // Serializing the read-back object gives the same text, so the writer and the reader agree.
    assertEquals(json, PayloadUtils.serialize(back));
    assertEquals("A(\"q\\\n\t)", back.getFun().getINPUT());
    assertEquals("k\"\\", back.getFun().getObj2().getK());
    // An object with null fields reads back with empty strings, while a null sessionId stays null.
    assertEquals("", back.getFun().getObj3().getT());
    assertNull(back.getContext().getUser().getSessionId());
    assertEquals("mario", back.getContext().getUser().getUsername());
  }
}
