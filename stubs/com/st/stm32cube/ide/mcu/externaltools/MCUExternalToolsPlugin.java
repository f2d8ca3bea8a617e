// Stand-in for the IDE's external tools plug-in, which is published nowhere.
package com.st.stm32cube.ide.mcu.externaltools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;

public class MCUExternalToolsPlugin {

  public static String getGdbServerLocation(String identifier)
      throws InterruptedException, URISyntaxException, IOException {
    File file = new File(System.getProperty(identifier, ""));
    if (!file.isFile()) {
      throw new FileNotFoundException(file.getPath());
    }
    return file.getAbsolutePath();
  }
}
