/*
 * Checks that exception texts come from the message bundles: default texts, texts with inserted
 * arguments, an untranslated message that replaces the bundle text, the text for a missing bundle
 * or key, and the texts of the zen locale. The default locale is saved when the test instance is
 * built and restored after each test.
 */
package com.ibm.recordio;

import static org.junit.Assert.*;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;

import com.ibm.recordio.driver.IConstants;
import com.ibm.recordio.impl.ResourceTranslate;

/**
 * Error texts from the message bundles.
 */
public class MessageTest {
  private final Locale locale = Locale.getDefault();

  @After public void restoreLocale() {
    Locale.setDefault(locale);
  }

  @Test public void textsComeFromTheBundles() {
    assertEquals("RecordIOException(An I/O Exception has occurred during Record I/O processing.)",
        new RecordIOException().toString());
    assertEquals("KeyNotFoundException(The specified index did not contain the specified key.)",
        new KeyNotFoundException().toString());
    assertEquals("File name \"X.Y\" not supported.", new RecordIORuntimeException(
        IConstants.DRIVER_RESOURCE, "Configuration.fileNotSupported", new Object[]{"X.Y"}).toString());

    RecordIOException untranslated = new RecordIOException(IConstants.DRIVER_RESOURCE, "Configuration.initFailed");
    // Once an untranslated message is set, toString returns it instead of the bundle text.
    untranslated.setUntranslatedMessage("as it is");
    assertEquals("as it is", untranslated.toString());

    // A missing bundle and a missing key in an existing bundle both give the load-failure text,
    // which names the bundle.
    assertEquals("Failed to load resource bundle: no.such.Bundle",
        new RecordIORuntimeException("no.such.Bundle", "x").toString());
    assertEquals("Failed to load resource bundle: " + IConstants.DRIVER_RESOURCE,
        ResourceTranslate.translateMessage(IConstants.DRIVER_RESOURCE, "no.such.key", null));
  }

  @Test public void theZenLocale() {
    // Changing the default locale makes the later lookups use the zen bundle's texts, including
    // the inserted argument //X.
    Locale.setDefault(new Locale("zen"));
    assertEquals("You shouldn't catch this\nIt's a RuntimeException\nfor Record I/O!",
        new RecordIORuntimeException().toString());
    assertEquals("A dir you want now\nIsn't supported at all\nTry another one?\n//X",
        new RecordIORuntimeException(IConstants.DRIVER_RESOURCE, "Configuration.dirNotSupported",
            new Object[]{"//X"}).toString());
  }
}
