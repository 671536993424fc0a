/*
 * Builds IDCAMS command decks as 80-byte card images and runs them through
 * NativeKeyFile.invokeIdcams to define a keyed VSAM cluster, define and build its alternate
 * indexes and paths, or delete the cluster. Each public method requires a name beginning with
 * "//", strips OS390_PREFIX_LENGTH characters, and hands the rest to a private builder that fills
 * a string array with one command line per element. executeIdcamsCommand packs those lines into
 * blank-filled cards and returns the IDCAMS return code, and only a code of 0 counts as success.
 * The alternate-index commands refer to the cluster's .CLUSTER component, so defineKeyedFile has
 * to succeed before defineAltIndexFiles is called.
 */
package com.ibm.recordio.util;

import com.ibm.recordio.KeyDescriptor;
import com.ibm.recordio.impl.Debug;
import com.ibm.recordio.os390nonvsam.INativeException;
import com.ibm.recordio.os390nonvsam.NativeException;
import com.ibm.recordio.os390vsam.NativeKeyFile;

public class KeyedAccessRecordFileUtils implements IConstants,com.ibm.recordio.os390nonvsam.IConstants {

	/**
	 * Prefix that every trace id in this class starts with, given to Debug.entry and Debug.exit.
	 */
	private static final String CID = "com.ibm.recordio.util.KeyedAccessRecordFileUtils<$Revision: 1.18 $>";

	/**
	 * Every DEFINE built here, for clusters and alternate indexes alike, names this one volume.
	 */
	private static final String VSAM_VOLUME = "METWK2"; // TODO fix code to
												// enable volume name to be
												// passed in

	private static final int CARD_LENGTH = 80;

	/**
	 * Each command line fills one CARD_LENGTH-byte card, with its text starting at byte
	 * COMMAND_OFFSET of that card, so a line holds at most 75 characters.
	 */
	private static final int COMMAND_OFFSET = 5;

	public KeyedAccessRecordFileUtils() {

	}

	/**
	 * Throws IllegalArgumentException unless clusterName starts with "//". Returns true only when
	 * the IDCAMS DEFINE CLUSTER ends with return code 0. primaryIndexPathName is only written to
	 * the trace.
	 */
	public static final boolean defineKeyedFile(
		String clusterName,
		int maxRecordLength,
		String primaryIndexPathName,
		KeyDescriptor primaryIndexKeyDescriptor) {

		String id = null;
		if (Debug.isTracing()) {
			id =
				CID
					+ ".defineUniqueKeyedFile(String,String,KeyDescriptor)";
			Debug.entry(
				id,
				" clusterName="
					+ clusterName
					+ " primaryIndexPathName="
					+ primaryIndexPathName
					+ " primaryIndexKeyDescriptor="
					+ primaryIndexKeyDescriptor);
		}
		boolean result = false;
		// pre-requisite checks
		// check absolute name
		if (!clusterName.startsWith("//"))
			throw new IllegalArgumentException(
				"clusterName=" + clusterName);
		System.out.println("METWK2");
		// The builder receives the name without its prefix and appends the .CLUSTER, .DATA and
		// .INDEX suffixes to it itself.
		result =
			vsamDefineCluster(
				clusterName.substring(
					com.ibm.recordio.os390nonvsam.IConstants.OS390_PREFIX_LENGTH),
				maxRecordLength,
				primaryIndexKeyDescriptor);
		if (Debug.isTracing()) {
			Debug.exit(id, " result=" + result);
		}
		return result;
	}
	
	/**
	 * The three arrays run in parallel, so element i of each describes alternate index i. A length
	 * mismatch or a clusterName without "//" throws IllegalArgumentException. Empty arrays return
	 * false, because vsamDefine never sets its result.
	 */
	public static boolean defineAltIndexFiles( 
		String clusterName, 
		boolean [] altIndexFileIsUnique, 
		String [] altIndexPathNames,
		KeyDescriptor [] altIndexKeyDescriptors) {
			String id = null;
			if (Debug.isTracing() ) {
				id = CID+".defineUniqueKeyedFile(String,boolean[],KeyDescriptor[])";
				Debug.entry(id);
			}
			boolean result = false;
			// pre-requisite checks
			// all altIndex arrays equal length				
			if ( altIndexFileIsUnique.length != altIndexPathNames.length || 
				 altIndexPathNames.length != altIndexKeyDescriptors.length)
				throw new IllegalArgumentException(
					"altIndexFileIsUnique="+altIndexFileIsUnique +
					 " altIndexPathNames="+altIndexPathNames+
					 " altIndexKeyDescriptors="+altIndexKeyDescriptors);
			// check absolute name
			if ( !clusterName.startsWith("//"))
				throw new IllegalArgumentException("clusterName="+clusterName);
				
			// The path names are not checked for the "//" prefix here, but the builders still cut
			// OS390_PREFIX_LENGTH characters from the front of each.
			result = vsamDefine(clusterName.substring(
				com.ibm.recordio.os390nonvsam.IConstants.OS390_PREFIX_LENGTH ), 
												altIndexFileIsUnique, 
												altIndexPathNames, 
												altIndexKeyDescriptors);
			if (Debug.isTracing() ) {
				Debug.exit(id," result="+result);
			}
			return result;
		}

	/**
	 * Deletes the cluster named clusterName plus ".CLUSTER" and returns true only on return code
	 * 0. A thrown exception is printed to System.err and the method returns false.
	 */
	public static boolean deleteKeyedFile(String clusterName) {
		String id = null;
		if (Debug.isTracing()) {
			id = CID + ".deleteKeyedFile(String)";
			Debug.entry(id);
		}
		boolean result = false;
		// check absolute name
		if (!clusterName.startsWith("//"))
			throw new IllegalArgumentException(
				"clusterName=" + clusterName);
		String nativeFileName =
			clusterName.substring(
				com.ibm.recordio.os390nonvsam.IConstants.OS390_PREFIX_LENGTH)
				+ ".CLUSTER";
		// The trailing " - " on the first three lines makes the four lines one DELETE command that
		// carries the CLUSTER, PURGE and ERASE options.
		String[] vsamDelete =
			{
				"DELETE  " + nativeFileName + " - ",
				"CLUSTER - ",
				"PURGE - ",
				"ERASE" };
		try {
			int idcamsRC = executeIdcamsCommand(vsamDelete);
			if (idcamsRC == 0)
				result = true;
		} catch (Exception e) {
			System.err.println(e);
			e.printStackTrace(System.err);
		}
		if (Debug.isTracing()) {
			Debug.exit(id, " result=" + result);
		}
		return result;
	}

	/**
	 * Indexes are defined in array order, and the loop stops at the first failure. Indexes that
	 * were already defined are left in place. The result reflects the last index attempted.
	 */
	private static boolean vsamDefine(
		String clusterName,
		boolean[] altIndexFileIsUnique,
		String[] altIndexPathNames,
		KeyDescriptor[] altIndexKeyDescriptors) {
		String id = null;
		if (Debug.isTracing()) {
			id =
				CID
					+ ".vsamDefine(String,KeyDescriptor,boolean[],KeyDescriptor[])";
			Debug.entry(id);
		}
		boolean result = false;
		// the alternate indexes, if any, are defined;
		// stop at the first one that fails
		for (int i = 0; i < altIndexFileIsUnique.length; i++) {
			if (altIndexFileIsUnique[i]) {
				result = defineUniqueAltIndex(clusterName, i, altIndexKeyDescriptors[i	], altIndexPathNames[i]);
			}
			else {
				result = defineNonUniqueAltIndex(clusterName, i, altIndexKeyDescriptors[i	], altIndexPathNames[i]);
			}
			if (!result)
				break;
		}
		if (Debug.isTracing()) {
			Debug.exit(id, " result=" + result);
		}
		return result;
	}

	/**
	 * Runs one DEFINE CLUSTER deck and returns true on IDCAMS return code 0. Exceptions are
	 * printed and give false.
	 */
	private static final boolean vsamDefineCluster(
		String clusterName,
		int maxRecordLength,
		KeyDescriptor primaryIndexKeyDescriptor) {
		String id = null;
		if (Debug.isTracing()) {
			id = CID + ".defineCluster(String,int,KeyDescriptor)";
			Debug.entry(
				id,
				" clusterName="
					+ clusterName
					+ " maxRecordLength="
					+ maxRecordLength
					+ " primaryIndexKeyDescriptor="
					+ primaryIndexKeyDescriptor);
		}
		boolean result = false;
		int offset = primaryIndexKeyDescriptor.getOffset();
		int length = primaryIndexKeyDescriptor.getLength();

		// A trailing " - " continues the same IDCAMS command on the next card. KEYS takes the
		// length first, then the offset, so a key of length 8 at offset 0 becomes KEYS(8 0).
		// Component names are the cluster name plus .CLUSTER, .DATA and .INDEX. RECORDSIZE gives
		// maxRecordLength as both the average and the maximum.
		String[] vsamDefine =
			{
				"DEFINE  CLUSTER  - ",
				" (NAME(" + clusterName + ".CLUSTER" + ") - ",
				"VOLUMES(" + VSAM_VOLUME + ") - ",
				"TRK(4 4) NOREUSE INDEXED KEYS("
					+ length
					+ " "
					+ offset
					+ ") RECORDSIZE(" + maxRecordLength + " " + maxRecordLength + ")) - ",
				"DATA  (NAME(" + clusterName + ".DATA" + ")) - ",
				"INDEX (NAME(" + clusterName + ".INDEX" + ")) " };
		try {
			int idcamsRC = executeIdcamsCommand(vsamDefine);
			if (idcamsRC == 0)
				result = true;
		} catch (Exception e) {
			System.err.println(e);
			e.printStackTrace(System.err);
		}
		if (Debug.isTracing()) {
			Debug.exit(id, " result=" + result);
		}
		return result;
	}

	/**
	 * Sends one deck holding three commands, separated by blank lines: DEFINE AIX with UNIQUEKEY,
	 * DEFINE PATH, and BLDINDEX, which fills the index from the cluster. For cluster A.B and index
	 * 0 the names are A.B.$0.UAIX, A.B.$0.UAIXDA and A.B.$0.UAIXIX. Unlike the cluster command,
	 * KEYS here is written with a comma, length then offset.
	 */
	private static boolean defineUniqueAltIndex(
		String clusterName,
		int index,
		KeyDescriptor altIndexKeyDescriptor,
		String indexPathName) {
		// form commands for compiling the alternate index
		String id = null;
		if (Debug.isTracing()) {
			id =
				CID
					+ ".defineUniqueAltIndex(String,KeyDescriptor,String)";

					Debug.entry(
					id,
					" clusterName="
						+ clusterName
						+ " index="
						+ index
						+ " altIndexKeyDescriptor="
						+ altIndexKeyDescriptor
						+ " indexPathName="
						+ indexPathName);
		}
				boolean result = false;
		int offset = altIndexKeyDescriptor.getOffset();
		int length = altIndexKeyDescriptor.getLength();

		String[] vsamDefineUnique =
			{
				"DEFINE    AIX  -     ",
				"(NAME(" + clusterName + ".$" + index + ".UAIX" + ")  - ",
				"RECORDS(25)    -  ",
				"KEYS(" + length + "," + offset + ")      -  ",
				"VOLUMES(" + VSAM_VOLUME + ") - ",
				"UNIQUEKEY     - ",
				"RELATE("
					+ clusterName
					+ ".CLUSTER"
					+ ")) - ",
				"DATA  -  ",
				"(NAME(" + clusterName + ".$" + index + ".UAIX" + "DA)) -  ",
				"INDEX -   ",
				"(NAME(" + clusterName + ".$" + index + ".UAIX" + "IX))    ",
				"                                             ",
				"DEFINE  PATH  -    ",
				"(NAME("
					+ indexPathName.substring(
						com.ibm.recordio.os390nonvsam.IConstants.OS390_PREFIX_LENGTH)
					+ ")  - ",
				"PATHENTRY("
					+ clusterName
					+ ".$"
					+ index
					+ ".UAIX"
					+ "))  ",
				"                                             ",
				"BLDINDEX   -       ",
				"INDATASET(" + clusterName + ".CLUSTER" + ") -  ",
				"OUTDATASET(" + clusterName + ".$" + index + ".UAIX" + ") " };
		int idcamsRC = executeIdcamsCommand(vsamDefineUnique);
		if(idcamsRC == 0) result = true;
		return result;
	}

	/**
	 * Builds the same three-command deck as defineUniqueAltIndex, but with NONUNIQUEKEY and a
	 * .NUAIX suffix, so a unique and a non-unique index at the same position get different names.
	 */
	private static boolean defineNonUniqueAltIndex(
		String clusterName,
		int index,
		KeyDescriptor altIndexKeyDescriptor,
		String indexPathName) {
		// form commands for compiling the alternate index
		String id = null;
		if (Debug.isTracing()) {
			id =
				CID
					+ ".defineNonUniqueAlternativeIndex(String,KeyDescriptor,String)";	
			Debug.entry(
					id,
					" clusterName="
						+ clusterName
						+ " index="
						+ index
						+ " altIndexKeyDescriptor="
						+ altIndexKeyDescriptor
						+ " indexPathName="
						+ indexPathName);
		}
		boolean result = false;
		int offset = altIndexKeyDescriptor.getOffset();
		int length = altIndexKeyDescriptor.getLength();

		String[] vsamDefineNonUnique =
			{
				"DEFINE    AIX  -     ",
				"(NAME(" + clusterName + ".$" + index + ".NUAIX" + ")  - ",
				"RECORDS(25)    -  ",
				"KEYS(" + length + "," + offset + ")      -  ",
				"VOLUMES(" + VSAM_VOLUME + ") - ",
				"NONUNIQUEKEY     - ",
				"RELATE("
					+ clusterName
					+ ".CLUSTER"
					+ ")) - ",
				"DATA  -  ",
				"(NAME(" + clusterName + ".$" + index + ".NUAIX" + "DA)) -  ",
				"INDEX -   ",
				"(NAME(" + clusterName + ".$" + index + ".NUAIX" + "IX))    ",
				"                                             ",
				"DEFINE  PATH  -    ",
				"(NAME("
					+ indexPathName.substring(
						com.ibm.recordio.os390nonvsam.IConstants.OS390_PREFIX_LENGTH)
					+ ")  - ",
				"PATHENTRY("
					+ clusterName
					+ ".$"
					+ index
					+ ".NUAIX"
					+ "))  ",
				"                                             ",
				"BLDINDEX   -       ",
				"INDATASET(" + clusterName + ".CLUSTER" + ") -  ",
				"OUTDATASET(" + clusterName + ".$" + index + ".NUAIX" + ") " };
		int idcamsRC = executeIdcamsCommand(vsamDefineNonUnique);
		if(idcamsRC == 0) result = true;
		return result;
	}

	/**
	 * Returns the IDCAMS return code, or -1 if building the cards or the native call throws. Every
	 * caller treats any value other than 0 as failure.
	 */
	private static int executeIdcamsCommand(String[] idcamsCommandString) {
		String id = null;
		if (Debug.isTracing()) {
			id =
				CID + ".executeIdcamsCommand(String)";
			Debug.entry(id);
		}
		// Passed into the native call to receive error detail. This method looks only at the
		// returned code.
		INativeException error = new NativeException();
		int idcamsRC = -1;
		// allow space for leading 5 blanks per card image and 80 byte cards
		byte[] idcamsCommandBytes =
			new byte[CARD_LENGTH * idcamsCommandString.length];
		try {
			blankBytes(idcamsCommandBytes);
			for (int i = 0; i < idcamsCommandString.length; i++) {
				// The copy length is the string's character count. Text longer than 75 characters
				// spills into the next card, and on the last card the copy throws, which the catch
				// turns into -1.
				System.arraycopy(
					idcamsCommandString[i].getBytes(),
					0,
					idcamsCommandBytes,
					COMMAND_OFFSET + i * CARD_LENGTH,
					idcamsCommandString[i].length());
			}
			idcamsRC =
				NativeKeyFile.invokeIdcams(
					idcamsCommandBytes,
					error,
					Debug.isTracing());
		} catch (Exception e) {
			System.err.println(e);
			e.printStackTrace(System.err);
		}
					if (Debug.isTracing()) {
			Debug.exit(id, " idcamsRC="+idcamsRC);
		}
		return idcamsRC;
	}

	/**
	 * Sets every byte to the blank value so that the columns before COMMAND_OFFSET and after each
	 * line's text read as spaces on the cards.
	 */
	private static void blankBytes(byte[] bytesToBlank) {
		String id = null;
		if (Debug.isTracing()) {
			id = CID + ".blankBytes(byte[])";
		}
		int i;
		for (i = 0; i < bytesToBlank.length; i++) {
			// EBCDIC blank
			bytesToBlank[i] = 64;
		}
	}
	
}
