package com.st.stm32cube.ide.mcu.externaltools.stlinkgdbserver;

/**
 * Must match the variable name declared for the resolver and the executable identifier known to
 * the external tools plugin.
 */
public interface IMCUStLinkGdbServerConstants {
 // Name of the dynamic variable resolved to the ST-LINK GDB server path
  public static final String VAR_MCU_STLINK_GDB = "cubeide_stlinkgdbserver_path";
  
  // Identifier used to look up the GDB server executable location
  public static final String MCU_GDB_IDENTIFIER = "com.st.stm32cube.ide.mcu.externaltools.stlinkgdbserver.EXECUTABLE";
}
