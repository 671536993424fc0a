/*
 * Stand-in for the z/OS native layer, which keeps data sets as files in one folder (see
 * NativeSeqFile for the layout). It is not the native library.
 */
package com.ibm.recordio.os390nonvsam;

import java.util.TreeSet;

/**
 * The catalog: its high-level qualifiers and the names under one. Each call returns at most max
 * names, in name order, after the start name (all blanks: from the first), blank padded in
 * Cp1047.
 */
public class NativeCatalog {
    private NativeCatalog() {
    }

    /** The distinct high-level qualifiers of the catalogued names, 8 bytes each. */
    public static byte[] listHighLevelQualifiers(byte[] start8, int max, INativeException err, boolean trace)
        throws NativeException {
        TreeSet<String> hlqs = new TreeSet<String>();
        for (String name : NativeSeqFile.catalog(err).keySet()) hlqs.add(NativeSeqFile.hlq(name));
        return NativeSeqFile.pack(hlqs.tailSet(NativeSeqFile.decode(start8), false), max, 8);
    }

    /** The full names whose high-level qualifier is hlq8, 44 bytes each. */
    public static byte[] listDataSets(byte[] hlq8, byte[] start44, int max, INativeException err, boolean trace)
        throws NativeException {
        TreeSet<String> names = new TreeSet<String>();
        for (String name : NativeSeqFile.catalog(err).keySet())
            if (NativeSeqFile.hlq(name).equals(NativeSeqFile.decode(hlq8))) names.add(name);
        return NativeSeqFile.pack(names.tailSet(NativeSeqFile.decode(start44), false), max, 44);
    }
}
