/*
 * Checks how Version reports and validates versions, capturing standard output and error in memory
 * and setting java.version to drive the JDK check. Tests redirect streams, change the property or
 * turn on ORBRas tracing, so restore puts all three back after each test.
 */
package com.ibm.rmi.util;

import static org.junit.Assert.*;

import com.ibm.CORBA.ras.ORBRas;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INITIALIZE;

public class VersionTest
{
	/**
	 * JUnit makes a new instance for each test, so these fields hold the streams and property as
	 * they were before that test ran.
	 */
	private final PrintStream out = System.out;
	private final PrintStream err = System.err;
	private final String javaVersion = System.getProperty("java.version");

	@After
	public void restore()
	{
		System.setOut(out);
		System.setErr(err);
		System.setProperty("java.version", javaVersion);
		// Resetting the static flag keeps tracing from leaking into later tests.
		ORBRas.isTrcLogging = false;
	}

	private static ByteArrayOutputStream capture(boolean stderr)
	{
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Swaps in an autoflushing stream over buf, so each println is in buf before the test
		// reads it.
		if (stderr)
			System.setErr(new PrintStream(buf, true));
		else
			System.setOut(new PrintStream(buf, true));
		return buf;
	}

	@Test
	public void commandPrintsVersionLine()
	{
		ByteArrayOutputStream buf = capture(false);
		Version.main(new String[0]);
		assertEquals(Version.MAIN, buf.toString().trim());
		assertTrue(Version.MAIN.endsWith("(SR9)  version 131:9"));
	}

	@Test
	public void levels()
	{
		assertEquals("orbsol131-20051018", Version.getBuildLevel());
		assertEquals(0x131, Version.getVersionMajor());
		assertEquals(9, Version.getVersionMinor());
	}

	@Test
	public void orb14Boundary()
	{
		assertFalse(PartnerVersionUtil.isORB14OrGreater((short) 0x131, (short) 9));
		assertTrue(PartnerVersionUtil.isORB14OrGreater((short) 0x140, (short) 0));
	}

	@Test
	public void asStringWithoutNativeLibrary()
	{
		// This passes only when rmiio cannot be loaded from java.library.path.
		assertEquals(Version.FULL + " native library unavailable", Version.asString());
	}

	@Test
	public void logVersionsTracesOnlyWhenLogging()
	{
		ByteArrayOutputStream buf = capture(true);
		Version.logVersions();
		assertEquals("", buf.toString());
		ORBRas.isTrcLogging = true;
		Version.logVersions();
		// \R matches any line break, so the split works whatever the platform's line separator is.
		String[] lines = buf.toString().trim().split("\\R");
		assertEquals(2, lines.length);
		assertEquals("8208 com.ibm.rmi.util.Version.logVersions:118 " + Version.FULL, lines[0]);
		assertTrue(lines[1].endsWith("logVersions:125 null"));
	}

	@Test
	public void checkVersionsPassesOnMatchingJdk()
	{
		System.setProperty("java.version", "1.3.1");
		Version.checkVersions();
	}

	@Test
	public void checkVersionsMismatchThrowsInitialize()
	{
		// A 1.4 JDK with this 1.3.1 ORB must raise INITIALIZE and print the reason to standard
		// error.
		System.setProperty("java.version", "1.4.2_08");
		ByteArrayOutputStream buf = capture(true);
		try
		{
			Version.checkVersions();
			fail();
		}
		catch (INITIALIZE e)
		{
			assertEquals(0x4942F505, e.minor);
			assertEquals(CompletionStatus.COMPLETED_NO, e.completed);
		}
		assertTrue(buf.toString().contains("Cannot use a 1.3.x ORB with a 1.4.x JDK"));
		assertTrue(buf.toString().contains("checkVersions:161"));
	}

	@Test(expected = NumberFormatException.class)
	public void checkVersionsRejectsUnparsableVersion()
	{
		// Text that is not numeric makes parsing throw, and checkVersions lets that exception
		// through.
		System.setProperty("java.version", "17-ea");
		Version.checkVersions();
	}
}
