/*
 * Stand-in for the z/OS native layer, which keeps data sets as files in one folder (see
 * NativeSeqFile for the layout). It is not the native library.
 */
package com.ibm.recordio.os390nonvsam;

import java.util.TreeSet;

/**
 * The directory of a PDS opened "rb".
 */
public class NativePdsDirectory {
    private NativePdsDirectory() {
    }

    /** The member names in name order, 8 bytes each, blank padded in Cp1047. */
    public static byte[] listMembers(int pdsToken, INativeException err, boolean trace) throws NativeException {
        NativeSeqFile.Token t = NativeSeqFile.token(pdsToken, err);
        if (t.pds == null) throw NativeSeqFile.ioError(err, NativeSeqFile.ENOTDIR);
        TreeSet<String> members = new TreeSet<String>();
        String[] files = t.pds.list();
        for (String f : files == null ? new String[0] : files)
            if (f.endsWith(NativeSeqFile.MEMBER)) members.add(f.substring(0, f.length() - NativeSeqFile.MEMBER.length()));
        return NativeSeqFile.pack(members, members.size(), 8);
    }
}
