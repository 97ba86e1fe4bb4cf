/*
 * Holds one shared logger that writes trace and exception lines to standard error; callers check
 * the public flag before tracing.
 */
package com.ibm.CORBA.ras;

public class ORBRas
{
	public static boolean isTrcLogging = false;
	public static final ORBRas orbTrcLogger = new ORBRas();

	public void trace(long type, String className, String methodName, String text)
	{
		// Each line is the type, the class and method joined by a dot, then the text, all
		// separated by spaces.
		System.err.println(type + " " + className + "." + methodName + " " + text);
	}

	public void exception(long type, String className, String methodName, Exception e)
	{
		System.err.println(type + " " + className + "." + methodName + " " + e);
	}
}
