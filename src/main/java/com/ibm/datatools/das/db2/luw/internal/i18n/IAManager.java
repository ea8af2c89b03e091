/*
 * Exposes localized message text as public static fields, which Eclipse NLS fills from a
 * properties bundle when the class is first loaded.
 */
package com.ibm.datatools.das.db2.luw.internal.i18n;

import org.eclipse.osgi.util.NLS;

/**
 * Convenience class for loading localized text.
 *
 */
public class IAManager extends NLS {

  /**
   * NLS matches each key in this bundle to the public static String field of the same name.
   */
  private static final String BUNDLE_NAME = 
    "com.ibm.datatools.das.db2.luw.internal.i18n.messages";  //$NON-NLS-1$
  
  /**
   * Each field name must match a bundle key exactly, or the field gets no localized text.
   */
  public static String DASRemoteExecutor_NoInitErrorMsg;
  public static String DASRemoteExecutor_DASErrorMessage;
  public static String DASRemoteExecutor_DAS_PingErrorMessage;
  public static String DASRemoteExecutor_DASInitErrorMsg;
  
  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, IAManager.class);
  }
  
  /**
   * Returns a fixed notice string, unrelated to the bundle loading.
   */
  public static String copyright(){
    return "Licensed Materials - Property of Example Vendor 5724-X85 \ufffd Copyright Example Vendor 2005, 2010. All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
  }
  
}
