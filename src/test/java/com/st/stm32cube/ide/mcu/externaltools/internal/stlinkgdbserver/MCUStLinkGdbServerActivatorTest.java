/*
 * Boots an OSGi framework found through ServiceLoader, installs the classpath entries as bundles,
 * and starts them. It then expands a string variable through the Eclipse variables manager by
 * reflection, while the stub locator reads a system property. The test checks that expansion with
 * the file present and with it deleted, where a SEVERE record is expected. It also checks the
 * activator's identifier before and after the plug-in stops.
 */
package com.st.stm32cube.ide.mcu.externaltools.internal.stlinkgdbserver;

import static org.junit.Assert.assertEquals;

import com.st.stm32cube.ide.mcu.externaltools.stlinkgdbserver.IMCUStLinkGdbServerConstants;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

public class MCUStLinkGdbServerActivatorTest {

  @Test
  public void resolvesVariableAndRunsLifeCycleInEquinox() throws Exception {
    // A fresh temporary storage directory keeps each run from reusing a bundle cache, and the two
    // stub packages are exported by the system bundle instead of being installed.
    Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of(
        "org.osgi.framework.storage", Files.createTempDirectory("osgi").toString(),
        // No job here needs Declarative Services; this only lets org.eclipse.core.contenttype resolve.
        "org.osgi.framework.system.capabilities.extra", "osgi.extender;osgi.extender=osgi.component;version:Version=1.5",
        "org.osgi.framework.system.packages.extra", "com.st.stm32cube.common.logger,com.st.stm32cube.ide.mcu.externaltools"));
    framework.start();
    Map<String, Bundle> bundles = new HashMap<>();
    for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
      // Test classes are not a bundle and the framework jar is already the system bundle; bundles
      // sharing a symbolic name overwrite each other in the map.
      if (!entry.endsWith("test-classes") && !entry.contains("org.eclipse.osgi")) {
        Bundle bundle = framework.getBundleContext().installBundle("reference:" + new File(entry).toURI());
        bundles.put(bundle.getSymbolicName(), bundle);
      }
    }
    for (Bundle bundle : bundles.values()) {
      // Bundles with a lazy activation policy start only when one of their classes is first
      // loaded.
      bundle.start(Bundle.START_ACTIVATION_POLICY);
    }
    // Loading through the bundle reaches the framework's copy of the class, so its calls go
    // through reflection.
    Class<?> variables = bundles.get("org.eclipse.core.variables").loadClass("org.eclipse.core.variables.VariablesPlugin");
    Object manager = variables.getMethod("getStringVariableManager").invoke(variables.getMethod("getDefault").invoke(null));
    Method substitute = manager.getClass().getMethod("performStringSubstitution", String.class);
    File server = File.createTempFile("stlink", ".exe");
    // The file exists, so the stub locator returns its absolute path, for example
    // "/tmp/stlink1.exe -p 61234".
    System.setProperty(IMCUStLinkGdbServerConstants.MCU_GDB_IDENTIFIER, server.getPath());
    String line = "${cubeide_stlinkgdbserver_path} -p 61234";
    assertEquals(server.getAbsolutePath() + " -p 61234", substitute.invoke(manager, line));

    Bundle plugin = bundles.get(MCUStLinkGdbServerActivator.PLUGIN_ID);
    assertEquals(Bundle.ACTIVE, plugin.getState());
    Method id = plugin.loadClass(MCUStLinkGdbServerActivator.class.getName()).getMethod("getUniqueIdentifier");
    assertEquals(plugin.getSymbolicName(), id.invoke(null));

    // With the file gone, the stub throws FileNotFoundException, the stub logger records SEVERE,
    // and the variable is expected to expand to nothing.
    server.delete();
    Level[] logged = new Level[1];
    // The filter stores each level and returns false for any non-null level, so records are
    // captured but not printed.
    Logger.getLogger(MCUStLinkGdbServerActivator.PLUGIN_ID).setFilter(record -> (logged[0] = record.getLevel()) == null);
    assertEquals(" -p 61234", substitute.invoke(manager, line));
    assertEquals(Level.SEVERE, logged[0]);
    plugin.stop();
    assertEquals(MCUStLinkGdbServerActivator.PLUGIN_ID, id.invoke(null));
    framework.stop();
  }
}
