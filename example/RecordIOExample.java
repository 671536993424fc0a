import com.ibm.recordio.Directory;
import com.ibm.recordio.FileInputRecordStream;
import com.ibm.recordio.FileOutputRecordStream;
import com.ibm.recordio.IConstants;
import com.ibm.recordio.IDirectory;
import com.ibm.recordio.RecordFile;

/**
 * Writes a few FB records to SAMPLE.FB and a few VB records to SAMPLE.VB in the directory named
 * by the first argument, reads both back and prints them, then prints the directory's files.
 * Run against the built classes: java -cp target/classes example/RecordIOExample.java DIR
 */
public class RecordIOExample {
  public static void main(String[] args) throws Exception {
    String dirName = args[0];
    String[] lines = {"first record", "second, a little longer record", "third"};
    String[][] samples = {{"SAMPLE.FB", IConstants.JRIO_FIXED_MODE}, {"SAMPLE.VB", IConstants.JRIO_VARIABLE_MODE}};
    for (String[] sample : samples) {
      RecordFile file = new RecordFile(dirName, sample[0], 40, sample[1]);
      FileOutputRecordStream out = new FileOutputRecordStream(file);
      for (String line : lines) out.write(line.getBytes());
      out.close();

      System.out.println(file.getPath() + " (" + file.getRecordFormat() + ", " + file.getRecordLength() + "):");
      FileInputRecordStream in = new FileInputRecordStream(file);
      byte[] buffer = new byte[file.getRecordLength()];
      int length;
      while ((length = in.read(buffer)) != IConstants.JRIO_READ_EOF) {
        System.out.println("  [" + new String(buffer, 0, length).trim() + "]");
      }
      in.close();
    }
    IDirectory dir = new Directory(dirName);
    System.out.println(dir.getPath() + " files:");
    for (String name : dir.list(Directory.getFileFilter())) System.out.println("  " + name);
  }
}
