/*
 * Separates a directory's entries into subdirectory names and regular-file names, and returns only
 * one of the two kinds, chosen by the flag fixed at construction. select routes to selectDirs or
 * selectFiles. Each of these lets a directory that implements INameArrayFilterCallback supply its
 * own names. Otherwise it calls selectAll, which checks every listed entry with java.io.File and
 * builds both name arrays, then keeps just the row it needs.
 */
package com.ibm.recordio.driver;

import com.ibm.recordio.IDirectory;
import com.ibm.recordio.INameArrayFilter;
import com.ibm.recordio.impl.Debug;

import java.io.File;
import java.util.Vector;

//
// RecordIO  -- Implementation INameArrayFilter interface
//
/**
 * Filters desired names from an array of names.
 */

public class NameArrayFilter implements IConstants, INameArrayFilter {
  /**
  * String returned by Ident command.
  */
  private static final String CID = "com.ibm.recordio.driver.NameArrayFilter<$Revision: 1.20 $>";

  /**
   * True makes select return only subdirectory names; false returns only regular-file names. It is
   * set once in the constructor.
   */
  private boolean _isDirOnly;

  /**
   * Row indexes into the two-row array built by selectAll: row 0 holds directory names, row 1
   * holds file names.
   */
  private final int INDEX_DIRS = 0;
  private final int INDEX_FILES = INDEX_DIRS + 1;
  
  NameArrayFilter(boolean isDirOnly) {
    final String id = Debug.isTracing() ? CID + ".<init>(boolean)" : null;						
	    if (Debug.isTracing()) Debug.println(id, " isDirOnly=" + isDirOnly);
  
    _isDirOnly = isDirOnly;
  }
  
  /**
   * Produces an array sized exactly to the vector, in insertion order; an empty vector gives a
   * zero-length array rather than null.
   */
  private final String[] selectedVectorToStringArray(Vector selectedNamesVector) {
    final String id = Debug.isTracing() ? CID + ".selectedVectorToStringArray(Vector)" : null;						
	    if (Debug.isTracing()) Debug.entry(id, " selectedNamesVector=" + selectedNamesVector);
            
    int selectedNamesCount = selectedNamesVector.size();
	    if (Debug.isTracing()) Debug.println(id, " selectedNamesCount=" + selectedNamesCount);
	    
	String[] selectedNames = new String[selectedNamesCount];
    selectedNamesVector.copyInto(selectedNames);
    
    if (Debug.isTracing()) Debug.exit(id, " selectedNames=" + selectedNames);
      
    return selectedNames;
  }
  
  
  /**
   * Both rows of the result are always non-null arrays. For example, entries "a" (a directory),
   * "b.txt" (a file) and a name that does not exist give {{"a"}, {"b.txt"}}.
   */
  private final String[][] selectAll(IDirectory dir) {
    final String id = Debug.isTracing() ? CID + ".selectAll(IDirectory)" : null;						

    String[][] result = new String[2][];
    String[] names = dir.list(); // names of all entries in the directory
      
    // A directory that cannot be listed (null) selects no names.
    int maxNames = (names == null) ? 0 : names.length;
    
	    if (Debug.isTracing()) Debug.println(id, " maxNames=" + maxNames);
   
    Vector selectedDirsVector = new Vector(maxNames);
    Vector selectedFilesVector = new Vector(maxNames);
    
    String dirPrefix = dir.getAbsolutePath(); 
   	     
    for (int i = 0; i < maxNames; i++) {
      // Each name is resolved under the directory's absolute path so it can be tested on the local
      // file system, but only the bare name is stored.
      File file = new File(dirPrefix, names[i]);
		    if (Debug.isTracing()) Debug.println(id, " file='" + file + "'");
      boolean isDirectory = file.isDirectory();
      String selected = names[i];

      if (isDirectory) { // row is a directory 
			    if (Debug.isTracing()) Debug.println(id, " Dirs vector add "+ selected);
        selectedDirsVector.addElement(selected);
      }
      else {
        // Only tested when the entry is not a directory. Entries that are neither, such as names
        // that no longer exist, are dropped and only traced.
        boolean isFile = file.isFile();
        
        if (isFile) {
  		      if (Debug.isTracing()) Debug.println(id, " Files vector add " + selected);
           selectedFilesVector.addElement(selected);
        }
		      else if (Debug.isTracing()) 
            Debug.println(id, " %%%>>>Entry is neither file or directory: " + file.getAbsolutePath());
   	    } // endif		              
         
    } // endfor
      
    result[INDEX_DIRS] = selectedVectorToStringArray(selectedDirsVector);
    result[INDEX_FILES] = selectedVectorToStringArray(selectedFilesVector);
        
     if (Debug.isTracing()) Debug.exit(id, " result=" + result);

     return result;
  } // NameArrayFilter::selectAll()
  

  private final String[] selectDirs(IDirectory dir) {
    final String id = Debug.isTracing() ? CID + ".selectDirs(IDirectory)" : null;						
    String[] result;
      
    // A callback directory supplies its own list, so no listing or local file-system checks
    // happen.
    if (dir instanceof INameArrayFilterCallback)
      result = ((INameArrayFilterCallback)dir).selectDirectories();
    else
      result = selectAll(dir)[INDEX_DIRS];
      
    return result;
  }
  

  private final String[] selectFiles(IDirectory dir) {
    final String id = Debug.isTracing() ? CID + ".selectFile(IDirectory)" : null;						
    String[] result;
   
    if (dir instanceof INameArrayFilterCallback)
      result = ((INameArrayFilterCallback)dir).selectFiles();
    else
      result = selectAll(dir)[INDEX_FILES];

    return result;
  } // NameArrayFilter::selectFiles()
  

  /**
   * Selects desired names from the entries of a directory.
   * @param dir Directory whose entry names are selected.
   * @return A new - possibly trimmed - array of names.
   */
  public final String[] select(IDirectory dir) {
   	final String id = Debug.isTracing() ? CID + ".select(IDirectory, String[])" : null;						
	    if (Debug.isTracing()) Debug.entry(id, " dir=" + dir);

	String[] selectedNames; 
	   
    // The flag picks which kind of name is returned; the other kind is never returned from this
    // filter.
    if (_isDirOnly)
      selectedNames = selectDirs(dir);
 	else
      selectedNames = selectFiles(dir);
      
    if (Debug.isTracing()) Debug.exit(id, " selectedNames=" + selectedNames);        
   
    return selectedNames; 
  }    

}
