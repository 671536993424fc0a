/*
 * Creates and deletes keyed VSAM files on z/OS by building IDCAMS control statements as string
 * arrays and running them through NativeKeyFile.invokeIdcams. The public methods accept names that
 * begin with "//", strip that prefix, and hand the rest to private builders that derive the
 * cluster, data, index, alternate-index and path names from it. Every builder sends its statements
 * to executeIdcamsCommand, which packs them into 80-byte cards, and a return code of 0 is the only
 * result reported as success. The base cluster has to exist before defineAltIndexFiles runs,
 * because BLDINDEX reads it.
 */
package com.ibm.recordio.util;

import com.ibm.recordio.KeyDescriptor;
import com.ibm.recordio.impl.Debug;
import com.ibm.recordio.os390nonvsam.INativeException;
import com.ibm.recordio.os390nonvsam.NativeException;
import com.ibm.recordio.os390vsam.NativeKeyFile;

public class VsamKarfUtils implements IConstants,
	com.ibm.recordio.os390nonvsam.IConstants {

    private static final String CID = "com.ibm.recordio.util.VsamKarfUtils<$Revision: 1.5 $>";
  
    /**
     * Volume on which alternate indexes are placed. The cluster definition writes this same volume
     * name out literally instead of using this constant.
     */
    private static final String VSAM_VOLUME = "METWK2";
    private static final int CARD_LENGTH = 80;
    /**
     * Each statement starts at this column of its card, so a card holds at most 75 bytes of text.
     */
    private static final int COMMAND_OFFSET = 5;
    /* obtain an INativeException that we can reuse */
    private static final INativeException _error = new NativeException();  

  
	/**
	 * Returns true only when IDCAMS ends with return code 0. A name that does not start with "//"
	 * throws IllegalArgumentException, and a null name throws NullPointerException.
	 */
	public static final boolean defineKeyedFile(String clusterName, 
		int maxRecordLength, 
		String primaryIndexPathName, 
		KeyDescriptor primaryIndexKeyDescriptor) {
		final String _CN = Debug.isTracing() ? CID + ".defineKeyedFile(String,int,String,KeyDescriptor)" : null;
    
		if (Debug.isTracing()) {
			Debug.entry(_CN, " clusterName=" + clusterName
				+ " maxRecordLength=" + maxRecordLength
				+ " primaryIndexPathName=" + primaryIndexPathName 
				+ " primaryIndexKeyDescriptor=" + primaryIndexKeyDescriptor);
		}
    
		boolean result = false;
    
		if (clusterName.startsWith("//")) {
  
			// After the prefix is removed, "//A.B" gives the names A.B.CLUSTER, A.B.DATA and
			// A.B.INDEX.
			result = vsamDefineCluster(
				clusterName.substring(com.ibm.recordio.os390nonvsam.IConstants.OS390_PREFIX_LENGTH), 
				maxRecordLength, 
				primaryIndexKeyDescriptor);
    
			if (Debug.isTracing()) {
				Debug.exit(_CN, " result=" + result);
			}
    
			return result;
      
		} else {
			throw new IllegalArgumentException("clusterName=" + clusterName);
		}
	}
  
	public static final boolean defineAltIndexFiles(String clusterName, 
		boolean[] altIndexFileIsUnique, 
		String[] altIndexPathNames, 
		KeyDescriptor[] altIndexKeyDescriptors) {
		final String _CN = Debug.isTracing() ? CID + ".defineUniqueKeyedFile(String,boolean[],KeyDescriptor[])" : null;
    
		if (Debug.isTracing()) {
			Debug.entry(_CN);
		}
    
		boolean result = false;
    
		// The three arrays are read in parallel by index, so their lengths must match before any
		// IDCAMS work starts.
		if ((altIndexFileIsUnique.length != altIndexPathNames.length) 
			|| (altIndexPathNames.length != altIndexKeyDescriptors.length)) {
			throw new IllegalArgumentException("altIndexFileIsUnique="
				+ altIndexFileIsUnique + " altIndexPathNames="
				+ altIndexPathNames + " altIndexKeyDescriptors="
				+ altIndexKeyDescriptors);
		}
    
		if (clusterName.startsWith("//")) {
  
			// The prefix is stripped here in the same way as in defineKeyedFile, so the RELATE
			// names point at the cluster that method defined.
			result = vsamDefine(clusterName.substring(com.ibm.recordio.os390nonvsam.IConstants.OS390_PREFIX_LENGTH), 
				altIndexFileIsUnique, 
				altIndexPathNames, 
				altIndexKeyDescriptors);
    
			if (Debug.isTracing()) {
				Debug.exit(_CN, " result=" + result);
			}
    
			return result;
		} else {
			throw new IllegalArgumentException("clusterName=" + clusterName);
		}
	}
  
	public static final boolean deleteKeyedFile(String clusterName) {
		final String _CN = Debug.isTracing() ? CID + ".deleteKeyedFile(String)" : null;
    
		if (Debug.isTracing()) {
			Debug.entry(_CN);
		}
    
		boolean result = false;
    
		if (clusterName.startsWith("//")) {
			// Built from the same stripped name that vsamDefineCluster used for its cluster.
			String nativeFileName = clusterName.substring(com.ibm.recordio.os390nonvsam.IConstants.OS390_PREFIX_LENGTH)
				+ ".CLUSTER";
      
			// The ".CLUSTER" suffix matches the name built in vsamDefineCluster. PURGE and ERASE
			// are passed to the delete. A failed delete returns false instead of throwing.
			String[] vsamDelete = { "DELETE  " + nativeFileName + " PURGE  ERASE" + "          " }; 
      
			try {

				int idcamsRC = executeIdcamsCommand(vsamDelete);
        
				// A nonzero return code, including the -1 that executeIdcamsCommand returns when
				// it fails internally, leaves result false.
				if (idcamsRC == 0) {
					result = true;
				}
			} catch (Exception e) {
				System.err.println(e);
				e.printStackTrace(System.err);
			}
      
			if (Debug.isTracing()) {
				Debug.exit(_CN, " result=" + result);
			}
    
			return result;
      
		} else {
			throw new IllegalArgumentException("clusterName=" + clusterName);
		}
	}
  
	private static final boolean vsamDefine(String clusterName, 
		boolean[] altIndexFileIsUnique, String[] altIndexPathNames, 
		KeyDescriptor[] altIndexKeyDescriptors) {
		final String _CN = Debug.isTracing() ? CID + ".vsamDefine(String,KeyDescriptor,boolean[],KeyDescriptor[])" : null;
    
		if (Debug.isTracing()) {
			Debug.entry(_CN);
		}
    
		boolean result = false;

		// Indexes are defined in array order, and the first failure stops the loop. Indexes
		// defined before that failure remain in place. With empty arrays the loop never runs and
		// the method returns false.
		for (int i = 0; i < altIndexFileIsUnique.length; i++) {
			if (altIndexFileIsUnique[i]) {
				result = defineUniqueAltIndex(clusterName, i, altIndexKeyDescriptors[i]);
			} else {
				result = defineNonUniqueAltIndex(clusterName, i, altIndexKeyDescriptors[i]);
			}
      
			if (!result) {
				break;
			}
		}
    
		if (Debug.isTracing()) {
			Debug.exit(_CN, " result=" + result);
		}
    
		return result;
    
	}
  
	private static final boolean vsamDefineCluster(String clusterName, int maxRecordLength, KeyDescriptor primaryIndexKeyDescriptor) {
		final String _CN = Debug.isTracing() ? CID + ".defineCluster(String,int,KeyDescriptor)" : null;
    
		if (Debug.isTracing()) {
			Debug.entry(_CN, " clusterName=" + clusterName
				+ " maxRecordLength=" + maxRecordLength 
				+ " primaryIndexKeyDescriptor=" + primaryIndexKeyDescriptor);
		}
    
		boolean result = false;
    
		int offset = primaryIndexKeyDescriptor.getOffset();
		int length = primaryIndexKeyDescriptor.getLength();
   
		// Each statement ends in "-" so that IDCAMS reads the next card as a continuation. KEYS
		// takes the length followed by the offset, and RECORDSIZE is given the maximum length for
		// both its average and its maximum.
		String[] vsamDefine = { 
            "DEFINE  CLUSTER  - ", 
            " (NAME(" + clusterName + ".CLUSTER) - ",
            "VOLUMES(METWK2) - ",
            "TRK(4 4) NOREUSE INDEXED KEYS(" + length + " " + offset + ") RECORDSIZE(" + maxRecordLength + " " + maxRecordLength + ")) - ",
            "DATA  (NAME(" + clusterName + ".DATA" + ")) - ",
            "INDEX (NAME(" + clusterName + ".INDEX" + ")) " };
    
		try {
  
			int idcamsRC = executeIdcamsCommand(vsamDefine);
      
			if (idcamsRC == 0) {
				result = true;
			}
		} catch (Exception e) {
			System.err.println(e);
			e.printStackTrace(System.err);
		}
    
		if (Debug.isTracing()) {
			Debug.exit(_CN, " result=" + result);
		}
    
		return result;
	}
  
	/**
	 * Returns false rather than throwing when IDCAMS fails, because executeIdcamsCommand catches
	 * every exception and returns -1.
	 */
	private static final boolean defineUniqueAltIndex(String clusterName, int index, KeyDescriptor altIndexKeyDescriptor) {
		final String _CN = Debug.isTracing() ? CID + ".defineUniqueAltIndex(String,KeyDescriptor)" : null;
    
		if (Debug.isTracing()) {
			Debug.entry(_CN);
		}
    
		boolean result = false;
    
		int offset = altIndexKeyDescriptor.getOffset();
		int length = altIndexKeyDescriptor.getLength();
    
		// Runs three commands, with blank cards between them: DEFINE AIX, DEFINE PATH, then
		// BLDINDEX. BLDINDEX needs both the AIX and the related cluster to exist, so this order
		// matters. For cluster A.B and index 0 the names are A.B.UAIX0, A.B.UAIX0DA, A.B.UAIX0IX
		// and A.B.UPATH0.
		String[] vsamDefineUnique = { 
            "DEFINE    AIX  -     ",
            "(NAME(" + clusterName + ".UAIX" + index + ")  - ",
            "RECORDS(25)" + "    -  ",
            "KEYS(" + length + "," + offset + ")" + "      -  ",
            "VOLUMES(" + VSAM_VOLUME + ")" + " - ",
            "UNIQUEKEY" + "     - ",
            "RELATE(" + clusterName + ".CLUSTER)) - ",
            "DATA" + "  -  ",
            "(NAME(" + clusterName + ".UAIX" + index + "DA)) -  ", 
            "INDEX" + " -   ",
            "(NAME(" + clusterName + ".UAIX" + index + "IX))    ",
			"                                             ",
			"DEFINE" + "  PATH  -    ",
			"(NAME(" + clusterName + ".UPATH" + index + ")  - ", 
			"PATHENTRY(" + clusterName + ".UAIX" + index + "))  ",
			"                                             ",
			"BLDINDEX" + "   -       ",
			"INDATASET(" + clusterName + ".CLUSTER) -  ", 
			"OUTDATASET(" + clusterName + ".UAIX" + index + ") "};
  
		int idcamsRC = executeIdcamsCommand(vsamDefineUnique);
    
		if (idcamsRC == 0) {
			result = true;
		}
    
		return result;
	}
  
	private static final boolean defineNonUniqueAltIndex(String clusterName, int index, KeyDescriptor altIndexKeyDescriptor) {
		final String _CN = Debug.isTracing() ? CID + ".defineNonUniqueAlternativeIndex(String,KeyDescriptor)" : null;
    
		if (Debug.isTracing()) {
			Debug.entry(_CN);
		}
    
		boolean result = false;
    
		int offset = altIndexKeyDescriptor.getOffset();
		int length = altIndexKeyDescriptor.getLength();
    
		// Matches the unique case except for NONUNIQUEKEY and the NUAIX/NUPATH prefixes. Because
		// of those prefixes, the same position used as unique and as non-unique produces different
		// names, such as A.B.NUAIX0 and A.B.UAIX0.
		String[] vsamDefineNonUnique = { 
			"DEFINE    AIX  -     ",
			"(NAME(" + clusterName + ".NUAIX" + index + ")  - ",
			"RECORDS(25)" + "    -  ",
			"KEYS(" + length + "," + offset + ")" + "      -  ",
			"VOLUMES(" + VSAM_VOLUME + ")" + " - ",
			"NONUNIQUEKEY" + "     - ",
			"RELATE(" + clusterName + ".CLUSTER)) - ",
			"DATA" + "  -  ",
			"(NAME(" + clusterName + ".NUAIX" + index + "DA)) -  ", 
			"INDEX" + " -   ",
			"(NAME(" + clusterName + ".NUAIX" + index + "IX))    ",
			"                                             ",
			"DEFINE" + "  PATH  -    ",
			"(NAME(" + clusterName + ".NUPATH" + index + ")  - ", 
			"PATHENTRY(" + clusterName + ".NUAIX" + index + "))  ",
			"                                             ",
			"BLDINDEX" + "   -       ",
			"INDATASET(" + clusterName + ".CLUSTER) -  ", 
			"OUTDATASET(" + clusterName + ".NUAIX" + index + ") "};
  
		int idcamsRC = executeIdcamsCommand(vsamDefineNonUnique);
    
		if (idcamsRC == 0) {
			result = true;
		}
    
		return result;
	}
  
	/**
	 * Returns the IDCAMS return code, or -1 if building the buffer or making the native call
	 * throws.
	 */
	private static final int executeIdcamsCommand(String[] idcamsCommandString) {

		final String _CN = Debug.isTracing() ? CID + ".executeIdcamsCommand(String)" : null;
    
		if (Debug.isTracing()) {
			Debug.entry(_CN);
		}
    
		int idcamsRC = -1;
    
		// Each statement gets its own 80-byte card. For three statements the buffer is 240 bytes
		// and the second statement starts at byte 85.
		byte[] idcamsCommandBytes = new byte[idcamsCommandString.length * CARD_LENGTH];
    
		try {
			// Filled with blanks first so that the unused columns of each card are blank rather
			// than zero.
			blankBytes(idcamsCommandBytes);
      
			for(int i = 0; i < idcamsCommandString.length; i++) {
				// Text is encoded with the platform default charset. Text longer than 75 bytes
				// spills into the next card. On the last card the copy throws instead, which is
				// caught and leaves the result at -1.
				System.arraycopy(idcamsCommandString[i].getBytes(), 0, idcamsCommandBytes,
					COMMAND_OFFSET + (i * CARD_LENGTH), 
					idcamsCommandString[i].length()); 
			}
      idcamsRC = NativeKeyFile.invokeIdcams(idcamsCommandBytes, _error, Debug.isTracing());
		} catch (Exception e) {
			System.err.println(e);
			e.printStackTrace(System.err);
		}
    
		if (Debug.isTracing()) {
			Debug.exit(_CN, " idcamsRC=" + idcamsRC);
		}
    
		return idcamsRC;
	}
  
	private static final void blankBytes(byte[] bytesToBlank) {
		final String _CN = Debug.isTracing() ? CID + ".blankBytes(byte[])" : null;
    
		/* fill with EBCDIC blanks */
		for (int i = 0; i < bytesToBlank.length; i++) {
			// Every byte is overwritten, so the contents of the buffer before the call do not
			// matter.
			bytesToBlank[i] = (byte) 0x40;
		}
	}
}
