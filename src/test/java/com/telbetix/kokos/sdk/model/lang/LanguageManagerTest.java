/*
 * Checks LanguageManager picking a locale file from an Accept-Language style header, the fallback
 * for missing keys, and the answer of a Language with no file.
 */
package com.telbetix.kokos.sdk.model.lang;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class LanguageManagerTest {

  @Test
  void loadsLocaleFileOrFallsBackToDefault() {
    LanguageManager manager = LanguageManager.getInstance();
    Language it = manager.init("it-IT,en;q=0.6");
    // it-IT is the first tag, so the Italian translations load and 3 fills the placeholder.
    assertEquals("Riga 3 non trovata", it.translate("errors.rowNotFound", 3));
    assertEquals("Translation for 'errors.none' not found", it.translate("errors.none"));
    // null and an unsupported language answer the same instance.
    assertSame(manager.init(null), manager.init("de-DE;q=0.6"));
    assertEquals("Translation file not found", new Language().translate("errors.rowNotFound"));
  }
}
