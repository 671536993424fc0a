/*
 * Checks how the driver configuration is chosen from the RIOJACONFIG system property. With none
 * set, a local name gets the unicode driver and keyed access is refused. With the os390nonvsam
 * configuration, // names go to its driver and other names still go to unicode, while an unknown
 * class name makes construction fail. It also checks the factory order of the VSAM configuration
 * and that an SPI base method left unoverridden throws.
 */
package com.ibm.recordio;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import com.ibm.recordio.driver.Configuration;
import com.ibm.recordio.driver.IConfiguration;
import com.ibm.recordio.driver.SPIRandomAccessRecordFileBase;

/**
 * The driver configuration and its factory order.
 */
public class ConfigurationTest {
  /**
   * This is read when the test instance is built, before any test changes the property; null means
   * the property was unset.
   */
  private final String config = System.getProperty("RIOJACONFIG");

  /**
   * An unset property is cleared rather than set to null, since System.setProperty rejects a null
   * value.
   */
  @After public void restoreConfig() {
    if (config == null) System.clearProperty("RIOJACONFIG");
    else System.setProperty("RIOJACONFIG", config);
  }

  /**
   * The runtime class names are collected in enumeration order, so the comparison checks order as
   * well as membership.
   */
  static List<String> classNames(Enumeration<?> factories) {
    List<String> names = new ArrayList<String>();
    while (factories.hasMoreElements()) names.add(factories.nextElement().getClass().getName());
    return names;
  }

  @Test public void theConfigurationIsChosenAndAsksItsFactoriesInOrder() throws Exception {
    System.clearProperty("RIOJACONFIG");
    assertEquals("com.ibm.recordio.unicode.RecordFile", new RecordFile("X").getRep().getClass().getName());
    try {
      Configuration.getKeyedAccessRecordFile(new RecordFile("X"), "r");
      fail("keyed access to a local file");
    } catch (RecordIORuntimeException expected) {
      assertEquals("File name \"X\" not supported.", expected.toString());
    }

    System.setProperty("RIOJACONFIG", "com.ibm.recordio.os390nonvsam.Configuration");
    assertEquals("com.ibm.recordio.os390nonvsam.RecordFile", new RecordFile("//A.B").getRep().getClass().getName());
    // A name without the // prefix still resolves to the unicode driver under this configuration.
    assertEquals("com.ibm.recordio.unicode.RecordFile", new RecordFile("X").getRep().getClass().getName());

    IConfiguration vsam = new com.ibm.recordio.os390vsam.Configuration();
    // The VSAM configuration puts its own factory first, then the os390nonvsam one, then the
    // unicode one, for files and directories alike.
    assertEquals(java.util.Arrays.asList("com.ibm.recordio.os390vsam.FileFactory",
        "com.ibm.recordio.os390nonvsam.FileFactory", "com.ibm.recordio.unicode.FileFactory"),
        classNames(vsam.getFileFactories()));
    assertEquals(java.util.Arrays.asList("com.ibm.recordio.os390vsam.DirectoryFactory",
        "com.ibm.recordio.os390nonvsam.DirectoryFactory", "com.ibm.recordio.unicode.DirectoryFactory"),
        classNames(vsam.getDirectoryFactories()));

    // With an unknown class name even a local record file cannot be constructed.
    System.setProperty("RIOJACONFIG", "no.such.Configuration");
    try {
      new RecordFile("X");
      fail("an unknown configuration");
    } catch (RecordIORuntimeException expected) {
      assertEquals("Unable to initialize Configuration.", expected.toString());
    }
  }

  /** A driver that overrides nothing. */
  static class LazyDriver extends SPIRandomAccessRecordFileBase {
    /**
     * A null record file and mode r are enough to build it, since the test only needs a call that
     * reaches a base method.
     */
    LazyDriver() throws java.io.IOException {
      super(null, "r");
    }
  }

  @Test public void anUnoverriddenSpiMethodIsReported() throws Exception {
    try {
      new LazyDriver().read(new byte[1]);
      fail("the base method answered");
    } catch (RecordIORuntimeException expected) {
      assertEquals("SPI derived class did not override invoked base method.", expected.toString());
    }
  }
}
