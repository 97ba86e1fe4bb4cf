/*
 * Reports whether the native library loaded, turning a link failure into false.
 */
package com.ibm.rmi.io;

public class LibraryManager
{
	// Loads the ORB's native library, librmiio.so on Linux, from java.library.path.
	public static boolean load()
	{
		try
		{
			System.loadLibrary("rmiio");
			return true;
		}
		catch (UnsatisfiedLinkError e)
		{
			return false;
		}
	}
}
