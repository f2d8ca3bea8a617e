/*
 * Supplies the value of a dynamic variable: for the ST-LINK GDB server path variable it asks the
 * external tools plugin for the executable location registered under the GDB identifier, and for
 * any other variable name it returns null. The argument is not used.
 */
package com.st.stm32cube.ide.mcu.externaltools.internal.stlinkgdbserver.variables;

import com.st.stm32cube.common.logger.MCULoggerPlugin;
import com.st.stm32cube.ide.mcu.externaltools.MCUExternalToolsPlugin;
import com.st.stm32cube.ide.mcu.externaltools.internal.stlinkgdbserver.MCUStLinkGdbServerActivator;
import com.st.stm32cube.ide.mcu.externaltools.stlinkgdbserver.IMCUStLinkGdbServerConstants;

import java.io.IOException;
import java.net.URISyntaxException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.variables.IDynamicVariable;
import org.eclipse.core.variables.IDynamicVariableResolver;

public class MCUStLinkGdbServerVariableResolver implements IDynamicVariableResolver {

  /**
   * constructor
   */
  public MCUStLinkGdbServerVariableResolver() {
  }

  @Override
  public String resolveValue(IDynamicVariable variable, String argument) throws CoreException {
    if (variable.getName().equals(IMCUStLinkGdbServerConstants.VAR_MCU_STLINK_GDB)) {
      try {
        return MCUExternalToolsPlugin.getGdbServerLocation(IMCUStLinkGdbServerConstants.MCU_GDB_IDENTIFIER);
      } catch (IllegalArgumentException | InterruptedException | URISyntaxException | IOException e) {
        // Catching InterruptedException clears the thread's interrupt flag, so it is set again for
        // callers up the stack.
        if (e instanceof InterruptedException) {
          Thread.currentThread().interrupt();
        }
        MCULoggerPlugin.logException(MCUStLinkGdbServerActivator.getUniqueIdentifier(), e);
        // Failures are logged and yield null instead of a CoreException.
        return null;
      }
    }
    return null;
  }

}
