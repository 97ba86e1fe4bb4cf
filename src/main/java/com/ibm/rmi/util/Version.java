/*
 * Builds the ORB's identification strings and checks that the ORB level matches the running JDK.
 * The static strings are composed at class initialisation, with PARTNER_VERSION built from major
 * and minor numbers supplied by PartnerVersionUtil. checkVersions compares the JDK base version
 * against whether the ORB counts as 1.4 or later, and reports a mismatch as a CORBA INITIALIZE
 * exception. logVersions traces the build and the JDK full version only when trace logging is on.
 */
package com.ibm.rmi.util;

import com.ibm.CORBA.ras.ORBRas;
import com.ibm.rmi.io.LibraryManager;

import java.security.AccessController;
import java.security.PrivilegedAction;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INITIALIZE;

public class Version
{
	public static final String PROJECT_NAME = "IBM Java ORB";

	public static final String BUILD = "orbsol131" + "-" + "20051018";
	public static final String FULL = PROJECT_NAME + " build " + BUILD + " (SR9) ";
	/**
	 * Major in hex, minor in decimal, so major 20 and minor 3 give "14:3". This runs during class
	 * initialisation, so PartnerVersionUtil must already be usable then.
	 */
	public static final String PARTNER_VERSION = 
                                             Integer.toHexString(getVersionMajor()) + ":" + getVersionMinor();
	/**
	 * Declared after FULL and PARTNER_VERSION so that both are set when this concatenation runs.
	 */
	public static final String MAIN = FULL + " version "+ PARTNER_VERSION;
	private static final String thisClassName = "com.ibm.rmi.util.Version";
	
	public static String asString()
	{
		// The suffix depends on whether LibraryManager.load() reports the native library as
		// loaded.
		if (LibraryManager.load())
			return FULL + " using native library";
		else
			return FULL + " native library unavailable";
	}
	
	/*
	 * Returns the build level string.
	 */
	public static String getBuildLevel() 
	{
		return BUILD;
	}
	
	/*
	 * Returns the ORB major version.
	 */
	public static short getVersionMajor() 
	{
		return PartnerVersionUtil.getORB_MAJOR();
	}
	/*
	 * Returns the ORB minor version.
	 */
	public static short getVersionMinor()
	{
		return PartnerVersionUtil.getORB_MINOR();
	}

	// Returns the java.version property cut after its second dot.
	private static String getBaseversion() 
	{
        String  vers =
        (String)
        AccessController.doPrivileged(
            new PrivilegedAction() {
                public Object run()
                {
                    return System.getProperty("java.version");
                } } ) ;
                int pos = vers.indexOf('.');
                // Finds the second dot. For "1.4.2_05" the dots are at 1 and 3, which gives "1.4".
                // With fewer than two dots, the whole string is returned.
                pos = vers.indexOf('.', pos+1);
                if (pos < 0)
                    return vers;
                return vers.substring(0,pos);
	}

    private static String fullversion=null;
    private static String getFullversion() 
    {
        return
            (String)
            AccessController.doPrivileged(
                new PrivilegedAction() {
                    public Object run()
                    {
                        return System.getProperty("java.fullversion");
                    } } ) ;
    }
    
    public static void logVersions()
    {
        if ( ORBRas.isTrcLogging ) {
            // The property is read on the first traced call and then cached in the static field.
            if (fullversion == null)
                fullversion = Version.getFullversion();

            ORBRas.orbTrcLogger.trace( 8208L,
                    thisClassName, "logVersions:118", Version.FULL );
            ORBRas.orbTrcLogger.trace( 8208L,
                    thisClassName, "logVersions:125", fullversion );
        }
    }
    
	public static void checkVersions()
	{
        String vers = getBaseversion();
        short major = getVersionMajor();
        short minor = getVersionMinor();
            
		// A base version such as "1.4" parses to 1.4 for the threshold comparisons below.
		double  jdkVersion = Double.valueOf( vers ).doubleValue();
		String  mesg = null;

		try {
            if (!PartnerVersionUtil.isORB14OrGreater(major, minor) && 
                                                        jdkVersion >= 1.4) {
				mesg = "Cannot use a 1.3.x ORB with a 1.4.x JDK";
				System.err.println(mesg);
				throw new Exception(mesg);
			}
            else if (PartnerVersionUtil.isORB14OrGreater(major, minor) && 
                                                        jdkVersion < 1.4) {
				mesg = "Cannot use a 1.4.x ORB with a 1.3.x JDK";
				System.err.println(mesg);
				throw new Exception(mesg);
			}
		} catch (Exception e) {
            // A mismatch has already been printed to standard error. Here it is logged and
            // rethrown as INITIALIZE with COMPLETED_NO.
            ORBRas.orbTrcLogger.exception(4104L, 
                    thisClassName, "checkVersions:161", e) ;
			throw new INITIALIZE(e.toString(),0x4942F505,
                                            CompletionStatus.COMPLETED_NO);
		}
	}

	public static void main(String args[])
	{
		System.out.println(MAIN);
	}
}
