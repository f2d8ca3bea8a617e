/*
 * Keeps the OSGi bundle context and the running plugin instance in static fields, set when the
 * bundle starts and cleared to null when it stops, so static code such as getUniqueIdentifier can
 * reach them between those calls.
 */
package com.st.stm32cube.ide.mcu.externaltools.internal.stlinkgdbserver;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * Activator to manage plugin life cycle
 */
public class MCUStLinkGdbServerActivator extends Plugin {

  /** The unique ID of the plug-in */
  public static final String PLUGIN_ID = "com.st.stm32cube.ide.mcu.externaltools.stlinkgdbserver"; 

  /** Bundle context */
  private static BundleContext context;
  
  private static MCUStLinkGdbServerActivator plugin;

  static BundleContext getContext() {
    return context;
  }

  @Override
  public void start(BundleContext bundleContext) throws Exception {
    MCUStLinkGdbServerActivator.context = bundleContext;
    plugin = this;
  }

  @Override
  public void stop(BundleContext bundleContext) throws Exception {
    MCUStLinkGdbServerActivator.context = null;
    plugin = null;
  }
  
  public static String getUniqueIdentifier() {
    // Before start or after stop no instance exists, so the constant ID is returned instead of the
    // bundle's symbolic name.
    if (getDefault() == null) {
        return MCUStLinkGdbServerActivator.PLUGIN_ID;
    }
    return getDefault().getBundle().getSymbolicName();
  }
  
  private static MCUStLinkGdbServerActivator getDefault() {
    return plugin;
  }

}
