package com.ibm.recordio;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

/**
 * Points the z/OS stand-in at a fresh folder for one test, so that its catalog starts empty.
 */
public class StandInFolder extends ExternalResource {
  private final TemporaryFolder folder = new TemporaryFolder();
  private String saved;

  protected void before() throws Throwable {
    folder.create();
    saved = System.getProperty("zos.standin.dir");
    System.setProperty("zos.standin.dir", folder.getRoot().getPath());
  }

  protected void after() {
    if (saved == null) System.clearProperty("zos.standin.dir");
    else System.setProperty("zos.standin.dir", saved);
    folder.delete();
  }
}
