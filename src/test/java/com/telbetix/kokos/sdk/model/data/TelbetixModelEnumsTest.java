/*
 * Checks the case-insensitive fromString lookups on the model enums, their null answers for null
 * or unknown text, and createAttribute checking the class of the value given for an input setting
 * key.
 */
package com.telbetix.kokos.sdk.model.data;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import org.junit.jupiter.api.Test;

class TelbetixModelEnumsTest {

  @Test
  void fromStringLookups() {
    // The lookup ignores case: tBL gives TBL.
    assertEquals(TelbetixGraphComp.TBL, TelbetixGraphComp.fromString("tBL"));
    assertNull(TelbetixGraphComp.fromString(null));
    assertEquals(TelbetixLayoutSectionType.TAB, TelbetixLayoutSectionType.fromString("Tab"));
    assertEquals(TelbetixVariable.TelbetixVariableType.SEC,
        TelbetixVariable.TelbetixVariableType.fromString("sec"));
    assertNull(TelbetixVariable.TelbetixVariableType.fromString("nope"));
    // The first key of a bracketed type is the kind.
    assertEquals(TelbetixActionType.LOAD, TelbetixActionType.fromString("LOAD(F(EXB;X;Y))"));
    assertEquals(TelbetixActionType.DINAMIC, TelbetixActionType.fromString("dinamic"));
    assertNull(TelbetixActionType.fromString("NONE(x)"));
  }

  @Test
  void createAttributeChecksTheValueClass() throws Exception {
    Map.Entry<String, Object> entry =
        TelbetixDataCellInputSettingsKeys.createAttribute(TelbetixDataCellInputSettingsKeys.FORCE_UPPERCASE, true);
    // The key maps to its name forceUppercase, paired with the value.
    assertEquals(Map.entry("forceUppercase", true), entry);
    // A null value is accepted, but the string "true" for MANDATORY throws.
    assertNull(TelbetixDataCellInputSettingsKeys.createAttribute(TelbetixDataCellInputSettingsKeys.MANDATORY, null).getValue());
    assertThrows(Exception.class,
        () -> TelbetixDataCellInputSettingsKeys.createAttribute(TelbetixDataCellInputSettingsKeys.MANDATORY, "true"));
  }
}
