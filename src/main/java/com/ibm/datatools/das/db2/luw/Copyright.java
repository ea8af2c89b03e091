package com.ibm.datatools.das.db2.luw;

/**
 * Holds the copyright notice shared by the classes of this plugin.
 */
public interface Copyright
{
	/**
	 * Copyright notice.
	 */
	static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp. 5724-X85 \ufffd Copyright Example Corp. 2005, 2010. All Rights Reserved. " + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
}
