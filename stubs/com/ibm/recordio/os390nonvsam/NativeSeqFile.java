/*
 * Stand-in for the z/OS native layer, which keeps data sets as files in one folder. It is not
 * the native library: it lets the os390 drivers run on machines without z/OS. This class holds
 * the stand-in's store; NativeVtoc, NativeCatalog, NativePdsDirectory and os390vsam.NativeKeyFile
 * use it.
 *
 * The folder is named by the system property "zos.standin.dir" (default: "zos-standin" under
 * java.io.tmpdir). Each catalogued name (sequential data set, PDS, VSAM cluster, alternate
 * index, path) is a sub-folder of that name, e.g. USER.DATA, holding:
 *   attributes     a properties file: dsorg (PS, PO, CLUSTER, AIX or PATH), recfm, lrecl,
 *                  blksize; keyoff, keylen (CLUSTER, AIX); unique, relate (AIX); entry (PATH)
 *   records        the records of a sequential data set or cluster (a cluster's in key order)
 *   NAME.member    the records of one PDS member
 * A records file holds each record as a 4-byte length followed by the record's bytes.
 */
package com.ibm.recordio.os390nonvsam;

import com.ibm.recordio.os390vsam.NativeKeyFile;

import java.io.*;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Data set I/O: tokens on sequential data sets, PDS members, PDS directories and VSAM clusters
 * and paths; record cursors; data set utilities; and, for NativeKeyFile, the keyed calls and
 * IDCAMS. The trace flags and errChk tokens are not used.
 */
public class NativeSeqFile {
    // errno values, numbered as on z/OS
    static final int NO_PRIOR_READ = 76, EBADF = 113, EEXIST = 117, EINVAL = 121, EIO = 122,
        EISDIR = 123, ENOENT = 129, ENOTDIR = 135;
    // cursor origins for moveCursor
    private static final int FROM_START = 0, FROM_CURSOR = 1, FROM_END = 2;
    // VSAM return code, feedback codes and last operations
    private static final int RC_FAILED = 8, FDBK_DUPLICATE = 8, FDBK_NOT_FOUND = 16,
        FDBK_KEY_CHANGE = 96, OP_PUT = 115, OP_POINT = 116;
    // where the next keyed read of a token goes
    private static final int AT_FIRST = 0, AT_LAST = 1, AT_KEY = 2, AFTER = 3;

    private static final String ATTRIBUTES = "attributes", RECORDS = "records";
    static final String MEMBER = ".member";
    static final Charset EBCDIC = Charset.forName(IConstants.FILE_ENCODING);

    /** The data sets that tokens have open, by records file path. */
    private static final Map<String, DataSet> OPEN = new HashMap<String, DataSet>();
    private static final Map<Integer, Token> TOKENS = new HashMap<Integer, Token>();
    private static int lastToken = 0;

    /** A key: its offset and length in the record, and whether its index holds each key once. */
    private static final class Index {
        final int off, len;
        final boolean unique;

        Index(Properties attrs) {
            off = number(attrs, "keyoff");
            len = number(attrs, "keylen");
            unique = !"false".equals(attrs.getProperty("unique"));
        }
    }

    /** The records of one data set or member, shared by the tokens open on it. */
    private static final class DataSet {
        String name;
        File attrFile, file;
        long stamp;                  // attrFile's time when read; -1 once deleted or renamed
        Properties attrs;
        List<byte[]> records;
        Index key;                   // a cluster's primary key, else null
        int users, changes;
        boolean dirty;
    }

    /** An open token. */
    static final class Token {
        String access;               // rb, rb+, wb or ab
        DataSet ds;                  // null for a PDS directory token
        File pds;                    // the PDS folder of a directory token
        int cursor;                  // sequential tokens: the record number at the cursor
        Index index;                 // keyed tokens: the key order, primary or alternate
        List<byte[]> view;           // the records in an alternate key's order ...
        int viewChanges = -1;        // ... as of this ds.changes
        int pos = AT_FIRST;
        byte[] posKey, posPrimary;   // AT_KEY: the key searched; AFTER: the keys of the record read
        byte[] lastRead;             // the record that the last call, a read, returned
    }

    private NativeSeqFile() {
    }

    // ---- errors

    /** Fills the error object (the VSAM feedback too, when it has one) and returns it to throw. */
    private static NativeException fail(INativeException err, int errno, boolean io, boolean internal,
                                int fdbk, int rc, int lastOp) {
        NativeException ne = err instanceof NativeException ? (NativeException) err : new NativeException();
        ne._errNo = errno;
        ne._errNo2 = 0;
        ne._exception = io;
        ne._internalError = internal;
        ne._srcFileName = internal ? "NativeSeqFile.java" : null;
        ne._srcFileLine = 0;
        NativeKeyFile.standInSetAmrc(ne, fdbk, rc, lastOp);
        return ne;
    }

    static NativeException ioError(INativeException err, int errno) {
        return fail(err, errno, true, false, 0, 0, 0);
    }

    private static NativeException internal(INativeException err, int errno) {
        return fail(err, errno, false, true, 0, 0, 0);
    }

    private static NativeException keyError(INativeException err, int fdbk, int lastOp) {
        return fail(err, EIO, true, false, fdbk, RC_FAILED, lastOp);
    }

    // ---- folders, catalog and files

    private static File root() {
        String dir = System.getProperty("zos.standin.dir");
        File root = dir != null ? new File(dir) : new File(System.getProperty("java.io.tmpdir"), "zos-standin");
        root.mkdirs();
        return root;
    }

    /** The folder of a catalogued name, after checking that the name can be one. */
    private static File folder(String name, INativeException err) throws NativeException {
        if (name == null || name.length() > 44 || !name.matches("[^./\\\\() ][^/\\\\() ]*")) throw ioError(err, EINVAL);
        return new File(root(), name);
    }

    /** The attributes in a folder, or null when it holds no data set. */
    private static Properties attributes(File folder, INativeException err) throws NativeException {
        File file = new File(folder, ATTRIBUTES);
        if (!file.isFile()) return null;
        Properties attrs = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            attrs.load(in);
        } catch (IOException e) {
            throw ioError(err, EIO);
        }
        return attrs;
    }

    static Properties entry(String name, INativeException err) throws NativeException {
        return attributes(folder(name, err), err);
    }

    /** All catalogued names with their attributes, in name order. */
    static TreeMap<String, Properties> catalog(INativeException err) throws NativeException {
        TreeMap<String, Properties> catalog = new TreeMap<String, Properties>();
        File[] folders = root().listFiles();
        for (File f : folders == null ? new File[0] : folders) {
            Properties attrs = attributes(f, err);
            if (attrs != null) catalog.put(f.getName(), attrs);
        }
        return catalog;
    }

    /** Catalogs a new name: its folder, attributes and (no) records. */
    private static void create(File folder, Properties attrs, INativeException err) throws NativeException {
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(folder, ATTRIBUTES))) {
            attrs.store(out, "z/OS stand-in: data set attributes");
        } catch (IOException e) {
            throw ioError(err, EIO);
        }
        if (attrs.getProperty("dsorg").matches("PS|CLUSTER"))
            writeRecords(new File(folder, RECORDS), new ArrayList<byte[]>(), err);
    }

    /** Uncatalogs a name and deletes its files; a cluster takes its AIXs along, an AIX its paths. */
    private static void remove(String name, Properties attrs, INativeException err) throws NativeException {
        String dsorg = attrs.getProperty("dsorg");
        String link = dsorg.equals("CLUSTER") ? "relate" : dsorg.equals("AIX") ? "entry" : null;
        if (link != null)
            for (Map.Entry<String, Properties> e : catalog(err).entrySet())
                if (name.equals(e.getValue().getProperty(link))) remove(e.getKey(), e.getValue(), err);
        File folder = folder(name, err);
        forget(folder);
        File[] files = folder.listFiles();
        for (File f : files == null ? new File[0] : files) f.delete();
        if (!folder.delete()) throw ioError(err, EIO);
    }

    /** Drops the open data sets kept in a file or folder, so that they are never written back. */
    private static void forget(File file) {
        String path = file.getAbsolutePath();
        for (Iterator<Map.Entry<String, DataSet>> i = OPEN.entrySet().iterator(); i.hasNext();) {
            Map.Entry<String, DataSet> e = i.next();
            if (e.getKey().equals(path) || e.getKey().startsWith(path + File.separator)) {
                e.getValue().stamp = -1;
                i.remove();
            }
        }
    }

    private static List<byte[]> readRecords(File file, INativeException err) throws NativeException {
        List<byte[]> records = new ArrayList<byte[]>();
        try {
            ByteBuffer in = ByteBuffer.wrap(file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
            while (in.remaining() >= 4) {
                byte[] r = new byte[in.getInt()];
                in.get(r);
                records.add(r);
            }
        } catch (IOException | RuntimeException e) {
            throw ioError(err, EIO);
        }
        return records;
    }

    private static void writeRecords(File file, List<byte[]> records, INativeException err) throws NativeException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (byte[] r : records) {
                out.writeInt(r.length);
                out.write(r);
            }
            Files.write(file.toPath(), bytes.toByteArray());
        } catch (IOException e) {
            throw ioError(err, EIO);
        }
    }

    /** The open data set kept in file, or a new one read from it. */
    private static DataSet dataSet(String name, File folder, Properties attrs, File file, INativeException err)
        throws NativeException {
        File attrFile = new File(folder, ATTRIBUTES);
        DataSet ds = OPEN.get(file.getAbsolutePath());
        if (ds != null && ds.stamp == attrFile.lastModified()) return ds;
        ds = new DataSet();
        ds.name = name;
        ds.attrFile = attrFile;
        ds.stamp = attrFile.lastModified();
        ds.attrs = attrs;
        ds.file = file;
        ds.records = readRecords(file, err);
        if ("CLUSTER".equals(attrs.getProperty("dsorg"))) ds.key = new Index(attrs);
        return ds;
    }

    /** Writes the records back, unless unchanged or the data set is gone. */
    private static void persist(DataSet ds, INativeException err) throws NativeException {
        if (!ds.dirty || ds.stamp != ds.attrFile.lastModified()) return;
        writeRecords(ds.file, ds.records, err);
        ds.dirty = false;
    }

    private static void changed(DataSet ds) {
        ds.dirty = true;
        ds.changes++;
    }

    // ---- names and attributes

    /** Splits "A.B(M)" into {"A.B", "M"}; a name without a member gives {name, null}. */
    static String[] splitMember(String name, INativeException err) throws NativeException {
        int open = name == null ? -1 : name.indexOf('(');
        if (open < 0) return new String[] { name, null };
        String member = name.endsWith(")") ? name.substring(open + 1, Math.max(open + 1, name.length() - 1)) : "";
        if (!member.matches("[^./\\\\() ]{1,8}")) throw ioError(err, EINVAL);
        return new String[] { name.substring(0, open), member };
    }

    /** A 44-byte name: the default charset bytes, zero padded. */
    static String name44(byte[] bytes) {
        int n = 0;
        while (bytes != null && n < bytes.length && bytes[n] != 0) n++;
        return bytes == null ? null : new String(bytes, 0, n).trim();
    }

    static String decode(byte[] ebcdic) {
        return ebcdic == null ? "" : new String(ebcdic, EBCDIC).trim();
    }

    /** At most max names, one after the other, each blank padded to width bytes, in Cp1047. */
    static byte[] pack(Collection<String> names, int max, int width) {
        int count = Math.max(0, Math.min(max, names.size())), i = 0;
        byte[] out = new byte[count * width];
        Arrays.fill(out, (byte) 0x40);
        for (Iterator<String> n = names.iterator(); i < count; i++) {
            byte[] name = n.next().getBytes(EBCDIC);
            System.arraycopy(name, 0, out, i * width, Math.min(name.length, width));
        }
        return out;
    }

    static String hlq(String name) {
        return name.indexOf('.') < 0 ? name : name.substring(0, name.indexOf('.'));
    }

    static int number(Properties attrs, String key) {
        return Integer.parseInt(attrs.getProperty(key, "0"));
    }

    /** The attributes of a sequential data set or PDS; blksize 0 takes a default. */
    private static Properties recordAttributes(String dsorg, String recfm, int lrecl, int blksize) {
        if (blksize == 0) blksize = recfm.equals("VB") ? lrecl + 4 : lrecl * Math.max(1, 6144 / lrecl);
        return props("dsorg", dsorg, "recfm", recfm, "lrecl", lrecl, "blksize", blksize);
    }

    private static Properties props(Object... keysAndValues) {
        Properties attrs = new Properties();
        for (int i = 0; i < keysAndValues.length; i += 2)
            attrs.setProperty((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
        return attrs;
    }

    // ---- sequential calls

    public static synchronized int open(String name, String mode, INativeException err, boolean trace)
        throws NativeException {
        // the mode: the access, then items split at the commas outside parentheses
        List<String> items = new ArrayList<String>();
        for (int i = 0, depth = 0, start = 0; mode != null && i <= mode.length(); i++) {
            char c = i < mode.length() ? mode.charAt(i) : ',';
            depth += c == '(' ? 1 : c == ')' ? -1 : 0;
            if (c == ',' && depth == 0) {
                items.add(mode.substring(start, i).trim().toLowerCase());
                start = i + 1;
            }
        }
        String access = items.isEmpty() ? "" : items.remove(0), recfm = "FB";
        if (!access.matches("rb\\+?|wb|ab")) throw internal(err, EINVAL);
        int lrecl = 80, blksize = 0;
        try {
            for (String s : items) {
                String value = s.substring(s.indexOf('=') + 1);
                if (s.startsWith("lrecl=")) lrecl = Integer.parseInt(value);
                else if (s.startsWith("blksize=")) blksize = Integer.parseInt(value);
                else if (s.matches("recfm=(v|vb)")) recfm = "VB";
                else if (!s.matches("|noseek|type=record|recfm=(f|fb|fba|\\*)|space=.*")) throw internal(err, EINVAL);
            }
        } catch (NumberFormatException e) {
            throw internal(err, EINVAL);
        }
        if (lrecl <= 0 || blksize < 0) throw internal(err, EINVAL);

        boolean reading = access.startsWith("r");
        String[] parts = splitMember(name, err);
        File folder = folder(parts[0], err);
        Properties attrs = attributes(folder, err);
        String dsorg = attrs == null ? "" : attrs.getProperty("dsorg");
        Token t = new Token();
        t.access = access;
        if (parts[1] != null) {
            if (!dsorg.equals("PO")) throw ioError(err, attrs == null ? ENOENT : ENOTDIR);
            File file = new File(folder, parts[1] + MEMBER);
            if (reading && !file.isFile()) throw ioError(err, ENOENT);
            t.ds = dataSet(name, folder, attrs, file, err);
        } else if (attrs == null) {
            if (reading) throw ioError(err, ENOENT);
            attrs = recordAttributes("PS", recfm, lrecl, blksize);
            create(folder, attrs, err);
            t.ds = dataSet(name, folder, attrs, new File(folder, RECORDS), err);
        } else if (dsorg.equals("PS")) {
            t.ds = dataSet(name, folder, attrs, new File(folder, RECORDS), err);
        } else if (dsorg.equals("PO") && access.equals("rb")) {
            t.pds = folder;
        } else if (reading && dsorg.matches("CLUSTER|PATH")) {
            openKeyed(t, parts[0], attrs, err);
        } else {
            throw ioError(err, dsorg.equals("PO") ? EISDIR : EINVAL);
        }
        // wb empties the data set; a new member is written at once, so that it is listed
        if (t.ds != null && !reading && (access.equals("wb") || !t.ds.file.exists())) {
            t.ds.records.clear();
            changed(t.ds);
            persist(t.ds, err);
        }
        if (t.ds != null) {
            t.ds.users++;
            OPEN.put(t.ds.file.getAbsolutePath(), t.ds);
        }
        TOKENS.put(++lastToken, t);
        return lastToken;
    }

    /** A keyed token: on a cluster in primary key order, on a path in its AIX's key order. */
    private static void openKeyed(Token t, String name, Properties attrs, INativeException err) throws NativeException {
        Properties aix = null;
        if (attrs.getProperty("dsorg").equals("PATH")) {
            aix = entry(attrs.getProperty("entry"), err);
            name = aix == null ? null : aix.getProperty("relate");
        }
        Properties cluster = name == null ? null : entry(name, err);
        if (cluster == null || !"CLUSTER".equals(cluster.getProperty("dsorg"))) throw ioError(err, ENOENT);
        File folder = folder(name, err);
        t.ds = dataSet(name, folder, cluster, new File(folder, RECORDS), err);
        t.index = aix == null ? t.ds.key : new Index(aix);
    }

    static synchronized Token token(int token, INativeException err) throws NativeException {
        Token t = TOKENS.get(token);
        if (t == null) throw internal(err, EBADF);
        return t;
    }

    public static synchronized void close(int token, INativeException err, boolean trace) throws NativeException {
        Token t = token(token, err);
        TOKENS.remove(token);
        if (t.ds == null) return;
        if (--t.ds.users == 0) OPEN.remove(t.ds.file.getAbsolutePath(), t.ds);
        persist(t.ds, err);
    }

    public static synchronized void fflush(int token, INativeException err, boolean trace) throws NativeException {
        Token t = token(token, err);
        if (t.ds != null) persist(t.ds, err);
    }

    public static synchronized int readNext(byte[] buf, int token, int errChk, INativeException err, boolean trace)
        throws NativeException {
        Token t = token(token, err);
        if (t.ds == null || !t.access.startsWith("r")) throw ioError(err, EBADF);
        t.lastRead = null;
        List<byte[]> records = t.index == null ? t.ds.records : view(t);
        int i = t.index == null ? t.cursor : next(t, records);
        if (i < 0 || i >= records.size()) return -1;
        byte[] r = records.get(i);
        if (t.index == null) {
            t.cursor++;
        } else {
            moveAfter(t, r);
            t.lastRead = r;
        }
        int n = Math.min(r.length, buf.length);
        System.arraycopy(r, 0, buf, 0, n);
        return n;
    }

    public static synchronized void write(byte[] buf, int token, int errChk, INativeException err, boolean trace)
        throws NativeException {
        Token t = token(token, err);
        if (t.ds == null || t.access.equals("rb")) throw ioError(err, EBADF);
        t.lastRead = null;
        if (t.index != null) {
            insert(t, buf, err);
            return;
        }
        DataSet ds = t.ds;
        int lrecl = number(ds.attrs, "lrecl");
        boolean vb = "VB".equals(ds.attrs.getProperty("recfm"));
        if (buf.length > (vb ? lrecl - 4 : lrecl)) throw ioError(err, EINVAL);
        byte[] r = vb ? buf.clone() : Arrays.copyOf(buf, lrecl);
        if (!t.access.equals("rb+")) t.cursor = ds.records.size();
        if (t.cursor < ds.records.size()) ds.records.set(t.cursor, r);
        else ds.records.add(r);
        t.cursor++;
        changed(ds);
    }

    public static void seek(int token, int recordNumber, INativeException err, boolean trace) throws NativeException {
        moveCursor(token, recordNumber, FROM_START, err);
    }

    public static void positionCursorBeforeFirst(int token, INativeException err, boolean trace) throws NativeException {
        moveCursor(token, 0, FROM_START, err);
    }

    public static void positionCursorAfterLast(int token, INativeException err, boolean trace) throws NativeException {
        moveCursor(token, 0, FROM_END, err);
    }

    public static void positionCursorNext(int token, INativeException err, boolean trace) throws NativeException {
        moveCursor(token, 1, FROM_CURSOR, err);
    }

    public static void positionCursorPrevious(int token, INativeException err, boolean trace) throws NativeException {
        moveCursor(token, -1, FROM_CURSOR, err);
    }

    /** Moves the record cursor of a sequential token opened rb or rb+ to from + n. */
    private static synchronized void moveCursor(int token, int n, int from, INativeException err) throws NativeException {
        Token t = token(token, err);
        if (t.ds == null || t.index != null || !t.access.startsWith("r")) throw ioError(err, EBADF);
        int size = t.ds.records.size();
        long to = (long) n + (from == FROM_START ? 0 : from == FROM_CURSOR ? t.cursor : size);
        if (to < 0 || to > size) throw ioError(err, EINVAL);
        t.cursor = (int) to;
    }

    // ---- data set utilities

    public static synchronized int delete(byte[] name44, INativeException err, boolean trace) throws NativeException {
        String[] parts = splitMember(name44(name44), err);
        File folder = folder(parts[0], err);
        Properties attrs = attributes(folder, err);
        if (attrs == null) throw ioError(err, ENOENT);
        if (parts[1] == null) {
            remove(parts[0], attrs, err);
            return 0;
        }
        File member = new File(folder, parts[1] + MEMBER);
        if (!"PO".equals(attrs.getProperty("dsorg")) || !member.isFile()) throw ioError(err, ENOENT);
        forget(member);
        if (!member.delete()) throw ioError(err, EIO);
        return 0;
    }

    public static synchronized void rename(byte[] from44, byte[] to44, INativeException err, boolean trace)
        throws NativeException {
        File from = folder(name44(from44), err), to = folder(name44(to44), err);
        Properties attrs = attributes(from, err);
        if (attrs == null) throw ioError(err, ENOENT);
        if (!attrs.getProperty("dsorg").matches("PS|PO")) throw ioError(err, EINVAL);
        if (to.exists()) throw ioError(err, EEXIST);
        forget(from);
        if (!from.renameTo(to)) throw ioError(err, EIO);
    }

    /** Allocates a data set (a PDS when directoryBlocks > 0); 8 when the name exists already. */
    public static synchronized int dsalloc(String name, String modelName, String allocationType, int primary,
                                           int secondary, int directoryBlocks, String recfm, int blockSize,
                                           int recordLength, String rlse, INativeException err, boolean trace)
        throws NativeException {
        File folder = folder(name, err);
        if (attributes(folder, err) != null) return 8;
        String format = recfm == null ? "" : recfm.trim().toUpperCase();
        format = format.matches("FB?A?") ? "FB" : format.matches("VB?A?") ? "VB" : null;
        if (format == null || recordLength <= 0 || blockSize < 0) throw ioError(err, EINVAL);
        create(folder, recordAttributes(directoryBlocks > 0 ? "PO" : "PS", format, recordLength, blockSize), err);
        return 0;
    }

    /** A short text for an errno, in the default charset. */
    public static byte[] strError(int errno) {
        String text;
        switch (errno) {
            case NO_PRIOR_READ: text = "no record was read just before the update or delete"; break;
            case EBADF: text = "the token is not open for this call"; break;
            case EEXIST: text = "the name exists already"; break;
            case EINVAL: text = "invalid argument"; break;
            case EIO: text = "I/O error"; break;
            case EISDIR: text = "the data set is partitioned"; break;
            case ENOENT: text = "no such data set or member"; break;
            case ENOTDIR: text = "not a partitioned data set"; break;
            default: text = "error " + errno;
        }
        return text.getBytes();
    }

    // ---- keyed calls

    /**
     * The stand-in's internal bridge for os390vsam.NativeKeyFile, not a native call: runs the
     * keyed call named ("idcams", "verify", "clear", "locate", "update" or "delete").
     */
    public static synchronized int standInKeyedCall(String call, int token, byte[] bytes, int type,
                                                    INativeException err) throws NativeException {
        if (call.equals("idcams")) return idcams(bytes, err);
        if (call.equals("verify") && bytes == null) throw ioError(err, EINVAL);
        if (call.equals("verify")) return 0;
        Token t = token(token, err);
        if (call.equals("clear")) return 0;
        if (t.index == null) throw ioError(err, EBADF);
        byte[] last = t.lastRead;
        t.lastRead = null;
        if (call.equals("locate")) locate(t, bytes, type, err);
        else if (call.matches("update|delete")) modify(t, last, call.equals("update") ? bytes : null, err);
        else throw internal(err, EINVAL);
        return 0;
    }

    private static int compare(byte[] a, int aoff, byte[] b, int boff, int len) {
        for (int i = 0; i < len; i++) {
            int c = (a[aoff + i] & 0xff) - (b[boff + i] & 0xff);
            if (c != 0) return c;
        }
        return 0;
    }

    private static boolean hasKey(byte[] r, Index x) {
        return r.length >= x.off + x.len;
    }

    /** Compares a record's key with a search key over the search key's length. */
    private static int comparePrefix(byte[] r, Index x, byte[] key) {
        return compare(r, x.off, key, 0, Math.min(key.length, x.len));
    }

    /** The records in the token's key order; records too short for an alternate key are not in it. */
    private static List<byte[]> view(Token t) {
        if (t.index == t.ds.key) return t.ds.records;
        if (t.viewChanges != t.ds.changes) {
            final Index x = t.index;
            t.view = new ArrayList<byte[]>();
            for (byte[] r : t.ds.records) if (hasKey(r, x)) t.view.add(r);
            t.view.sort((a, b) -> compare(a, x.off, b, x.off, x.len)); // stable: equal keys stay in primary order
            t.viewChanges = t.ds.changes;
        }
        return t.view;
    }

    private static int firstAtLeast(List<byte[]> v, Index x, byte[] key) {
        for (int i = 0; i < v.size(); i++) if (comparePrefix(v.get(i), x, key) >= 0) return i;
        return -1;
    }

    /** The place in v of the token's next record, or -1. */
    private static int next(Token t, List<byte[]> v) {
        if (t.pos == AT_FIRST) return v.isEmpty() ? -1 : 0;
        if (t.pos == AT_LAST) return v.size() - 1;
        if (t.pos == AT_KEY) return firstAtLeast(v, t.index, t.posKey);
        Index x = t.index, p = t.ds.key;
        for (int i = 0; i < v.size(); i++) {
            int c = compare(v.get(i), x.off, t.posKey, 0, x.len);
            if (c > 0 || (c == 0 && compare(v.get(i), p.off, t.posPrimary, 0, p.len) > 0)) return i;
        }
        return -1;
    }

    private static void moveAfter(Token t, byte[] r) {
        if (!hasKey(r, t.index)) return;
        t.pos = AFTER;
        t.posKey = Arrays.copyOfRange(r, t.index.off, t.index.off + t.index.len);
        t.posPrimary = Arrays.copyOfRange(r, t.ds.key.off, t.ds.key.off + t.ds.key.len);
    }

    /** Fails unless r fits the cluster; fails when one of r's unique keys is held by a record other than old. */
    private static void checkRecord(DataSet ds, byte[] r, byte[] old, INativeException err) throws NativeException {
        if (r == null || r.length > number(ds.attrs, "lrecl") || !hasKey(r, ds.key)) throw ioError(err, EINVAL);
        List<Index> keys = new ArrayList<Index>();
        keys.add(ds.key);
        for (Properties a : catalog(err).values())
            if ("AIX".equals(a.getProperty("dsorg")) && ds.name.equals(a.getProperty("relate"))) keys.add(new Index(a));
        for (Index x : keys) {
            if (!x.unique || !hasKey(r, x)) continue;
            for (byte[] q : ds.records)
                if (q != old && hasKey(q, x) && compare(q, x.off, r, x.off, x.len) == 0)
                    throw keyError(err, FDBK_DUPLICATE, OP_PUT);
        }
    }

    /** A write on a keyed token: inserts the record by its primary key. */
    private static void insert(Token t, byte[] buf, INativeException err) throws NativeException {
        List<byte[]> records = t.ds.records;
        Index p = t.ds.key;
        checkRecord(t.ds, buf, null, err);
        int at = 0;
        while (at < records.size() && compare(records.get(at), p.off, buf, p.off, p.len) < 0) at++;
        byte[] r = buf.clone();
        records.add(at, r);
        changed(t.ds);
        moveAfter(t, r);
    }

    /** Replaces (r not null) or deletes the record old, which the last read returned. */
    private static void modify(Token t, byte[] old, byte[] r, INativeException err) throws NativeException {
        List<byte[]> records = t.ds.records;
        int at = -1;
        for (int i = 0; old != null && i < records.size() && at < 0; i++) if (records.get(i) == old) at = i;
        if (at < 0) throw fail(err, NO_PRIOR_READ, true, false, 0, 0, 0);
        if (!t.access.equals("rb+")) throw ioError(err, EBADF);
        if (r == null) {
            records.remove(at);
        } else {
            Index p = t.ds.key, x = t.index;
            if (r.length < p.off + p.len || compare(r, p.off, old, p.off, p.len) != 0 || !hasKey(r, x)
                || compare(r, x.off, old, x.off, x.len) != 0) throw keyError(err, FDBK_KEY_CHANGE, OP_PUT);
            checkRecord(t.ds, r, old, err);
            records.set(at, r.clone());
        }
        changed(t.ds);
    }

    private static void locate(Token t, byte[] key, int type, INativeException err) throws NativeException {
        if (type == com.ibm.recordio.os390vsam.IConstants.LOCATE_KEY_FIRST) {
            t.pos = AT_FIRST;
        } else if (type == com.ibm.recordio.os390vsam.IConstants.LOCATE_KEY_LAST) {
            t.pos = AT_LAST;
        } else if (type == com.ibm.recordio.os390vsam.IConstants.LOCATE_KEY_EQ
                   || type == com.ibm.recordio.os390vsam.IConstants.LOCATE_KEY_GE) {
            if (key == null) throw ioError(err, EINVAL);
            List<byte[]> v = view(t);
            int i = firstAtLeast(v, t.index, key);
            if (i < 0 || (type == com.ibm.recordio.os390vsam.IConstants.LOCATE_KEY_EQ
                          && comparePrefix(v.get(i), t.index, key) != 0)) throw keyError(err, FDBK_NOT_FOUND, OP_POINT);
            t.pos = AT_KEY;
            t.posKey = key.clone();
        } else {
            throw ioError(err, EINVAL);
        }
    }

    // ---- IDCAMS

    /** Runs a deck of 80-byte cards; returns the highest command return code (0, 8 or 12). */
    private static int idcams(byte[] cards, INativeException err) throws NativeException {
        if (cards == null) throw ioError(err, EINVAL);
        byte[] b = cards.clone();
        for (int i = 0; i < b.length; i++) if (b[i] == 0x40) b[i] = ' ';
        int rc = 0;
        String command = "";
        for (int c = 0; c < b.length; c += 80) {
            int from = Math.min(c + 5, b.length);
            String text = new String(b, from, Math.min(c + 80, b.length) - from).trim();
            boolean more = text.endsWith("-");
            command = (command + " " + (more ? text.substring(0, text.length() - 1) : text)).trim();
            if ((!more || c + 80 >= b.length) && !command.isEmpty()) {
                rc = Math.max(rc, command(command, err));
                command = "";
            }
        }
        return rc;
    }

    /** One IDCAMS command: 0 when done, 8 when it failed, 12 for a syntax error. */
    private static int command(String text, INativeException err) {
        List<String> words = Arrays.asList(text.split("[\\s(),]+"));
        String verb = words.get(0), type = words.size() > 1 ? words.get(1) : "";
        try {
            if (text.replaceAll("[^(]", "").length() != text.replaceAll("[^)]", "").length()) return 12;
            if (verb.equals("DEFINE") && type.equals("CLUSTER")) {
                int lrecl = pair(text, "RECORDSIZE", 4089, 4089)[1];
                return define(value(text, "NAME"), keyAttributes("CLUSTER", pair(text, "KEYS", 64, 0), lrecl), err);
            }
            if (verb.equals("DEFINE") && type.matches("AIX|ALTERNATEINDEX")) {
                Properties cluster = entry(value(text, "RELATE"), err);
                if (cluster == null || !"CLUSTER".equals(cluster.getProperty("dsorg"))) return 8;
                Properties attrs = keyAttributes("AIX", pair(text, "KEYS", 64, 0), number(cluster, "lrecl"));
                attrs.setProperty("unique", String.valueOf(words.contains("UNIQUEKEY")));
                attrs.setProperty("relate", value(text, "RELATE"));
                return define(value(text, "NAME"), attrs, err);
            }
            if (verb.equals("DEFINE") && type.equals("PATH")) {
                Properties aix = entry(value(text, "PATHENTRY"), err);
                if (aix == null || !"AIX".equals(aix.getProperty("dsorg"))) return 8;
                return define(value(text, "NAME"),
                    props("dsorg", "PATH", "entry", value(text, "PATHENTRY"), "lrecl", aix.getProperty("lrecl")), err);
            }
            if (verb.equals("BLDINDEX")) return buildIndex(value(text, "INDATASET"), value(text, "OUTDATASET"), err);
            if (verb.equals("DELETE") && !type.isEmpty()) {
                Properties attrs = entry(type, err);
                if (attrs == null) return 8;
                remove(type, attrs, err);
                return 0;
            }
            return verb.matches("DEFINE|DELETE") ? 12 : 8;
        } catch (IllegalArgumentException e) {
            return 12;
        } catch (NativeException e) {
            return 8;
        }
    }

    /** The value of the first KEY(value) in a command; a syntax error when there is none. */
    private static String value(String text, String key) {
        Matcher m = Pattern.compile("\\b" + key + "\\s*\\(\\s*([^()]*?)\\s*\\)").matcher(text);
        if (!m.find() || m.group(1).isEmpty()) throw new IllegalArgumentException(key);
        return m.group(1);
    }

    /** Two numbers such as KEYS(8 0) or KEYS(8,0), or the defaults when the keyword is absent. */
    private static int[] pair(String text, String key, int first, int second) {
        if (!Pattern.compile("\\b" + key + "\\s*\\(").matcher(text).find()) return new int[] { first, second };
        String[] s = value(text, key).split("[ ,]+");
        if (s.length != 2) throw new IllegalArgumentException(key);
        return new int[] { Integer.parseInt(s[0]), Integer.parseInt(s[1]) };
    }

    /** Catalogs name with attrs unless the name exists: 0, else 8. */
    private static int define(String name, Properties attrs, INativeException err) throws NativeException {
        File folder = folder(name, err);
        if (attributes(folder, err) != null) return 8;
        create(folder, attrs, err);
        return 0;
    }

    private static Properties keyAttributes(String dsorg, int[] keys, int lrecl) {
        if (keys[0] < 1 || keys[1] < 0 || keys[0] + keys[1] > lrecl) throw new IllegalArgumentException("KEYS");
        return props("dsorg", dsorg, "keylen", keys[0], "keyoff", keys[1], "lrecl", lrecl);
    }

    /** BLDINDEX: the AIX follows its cluster anyway; only duplicates of a unique key fail it. */
    private static int buildIndex(String in, String out, INativeException err) throws NativeException {
        Properties cluster = entry(in, err), aix = entry(out, err);
        if (cluster == null || aix == null || !"AIX".equals(aix.getProperty("dsorg"))
            || !in.equals(aix.getProperty("relate"))) return 8;
        final Index x = new Index(aix);
        File folder = folder(in, err);
        List<byte[]> keyed = new ArrayList<byte[]>();
        for (byte[] r : dataSet(in, folder, cluster, new File(folder, RECORDS), err).records) if (hasKey(r, x)) keyed.add(r);
        keyed.sort((a, b) -> compare(a, x.off, b, x.off, x.len));
        for (int i = 1; x.unique && i < keyed.size(); i++)
            if (compare(keyed.get(i - 1), x.off, keyed.get(i), x.off, x.len) == 0) return 8;
        return 0;
    }
}
