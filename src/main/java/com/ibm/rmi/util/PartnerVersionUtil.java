/*
 * Exposes this ORB's fixed version pair and tests whether a partner's version is 1.4 or later.
 */
package com.ibm.rmi.util;

public class PartnerVersionUtil
{
	// The major is the release read as hex (0x131 is 1.3.1), the minor its service refresh.
	private static final short ORB_MAJOR = 0x131;
	private static final short ORB_MINOR = 9;

	public static short getORB_MAJOR()
	{
		return ORB_MAJOR;
	}

	public static short getORB_MINOR()
	{
		return ORB_MINOR;
	}

	public static boolean isORB14OrGreater(short major, short minor)
	{
		// Only the major value decides: 0x131 gives false and 0x140 gives true.
		return major >= 0x140;
	}
}
