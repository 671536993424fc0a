/*
 * Stand-in for the z/OS native layer, which keeps data sets as files in one folder (see
 * NativeSeqFile for the layout). It is not the native library.
 */
package com.ibm.recordio.os390nonvsam;

import java.util.Arrays;
import java.util.Properties;

/**
 * The VTOC entry of a data set.
 */
public class NativeVtoc {
    private NativeVtoc() {
    }

    /**
     * attributes: [0] 1 for a PDS, [1] 1 for a sequential data set, [2] 1 for VSAM, [3] 1 for FB
     * (VSAM too), [4] 1 for VB, [5] block size, [6] record length (VSAM: the maximum). volser is
     * set when the data set exists; a missing one is an error. A member name reports its PDS.
     * fileStats stay zero.
     */
    public static void getDSAttr(byte[] name44, int[] attributes, byte[] volser, int[] fileStats,
                                 INativeException err, boolean trace) throws NativeException {
        Arrays.fill(attributes, 0);
        Arrays.fill(volser, (byte) 0);
        Arrays.fill(fileStats, 0);
        String[] parts = NativeSeqFile.splitMember(NativeSeqFile.name44(name44), err);
        Properties attrs = NativeSeqFile.entry(parts[0], err);
        if (attrs == null) throw NativeSeqFile.ioError(err, NativeSeqFile.ENOENT);
        String dsorg = attrs.getProperty("dsorg");
        if (parts[1] != null && !dsorg.equals("PO")) throw NativeSeqFile.ioError(err, NativeSeqFile.ENOTDIR);
        boolean vb = "VB".equals(attrs.getProperty("recfm"));
        attributes[0] = dsorg.equals("PO") ? 1 : 0;
        attributes[1] = dsorg.equals("PS") ? 1 : 0;
        attributes[2] = dsorg.matches("PS|PO") ? 0 : 1;
        attributes[3] = vb ? 0 : 1;
        attributes[4] = vb ? 1 : 0;
        attributes[5] = NativeSeqFile.number(attrs, "blksize");
        attributes[6] = NativeSeqFile.number(attrs, "lrecl");
        byte[] serial = "SAND01".getBytes(NativeSeqFile.EBCDIC);
        System.arraycopy(serial, 0, volser, 0, Math.min(serial.length, volser.length));
    }
}
