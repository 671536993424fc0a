/*
 * Registers the VSAM file and directory factories before those of the non-VSAM parent
 * configuration. Each add method loads its factory by class name and throws a
 * RecordIORuntimeException, using the non-VSAM message bundle, when the load yields null.
 * Otherwise it appends the factory to the caller's Vector and then calls the superclass method
 * with that same Vector, so the parent adds its factories afterwards.
 */
package com.ibm.recordio.os390vsam;

import com.ibm.recordio.RecordIORuntimeException;
import com.ibm.recordio.impl.Debug;

public class Configuration
       extends com.ibm.recordio.os390nonvsam.Configuration
       implements IConstants
{// begin class Configuration
    static final String COPYRIGHT =
        "Licensed Materials - Property of IBM \n"+
        "Java Record-I/O Beta "+
        "(c) Copyright IBM Corporation 1998. \n"+
        "All Rights Reserved. \n"+
        "US Government Users Restricted Rights - Use, \n"+
        "duplication or disclosure restricted by GSA ADP \n"+
        "Schedule Contract with IBM Corp. \n"+
        "See Copyright Instructions, G120-2083. ";
    static final String CID =
        "com.ibm.recordio.os390vsam.Configuration"+
        "<$Revision: 1.8 $>";

    /**
     * These class names go to the inherited loaders; if either fails to load, the matching add
     * method throws.
     */
    static final String DIR_CLASS =
        "com.ibm.recordio.os390vsam.DirectoryFactory";
    static final String FILE_CLASS =
        "com.ibm.recordio.os390vsam.FileFactory";

    /**
     * Adds the VSAM file factory to facts and then lets the superclass add its own; facts must be
     * non-null and is changed in place.
     */
    public void addFileFactories(java.util.Vector facts)
    {// begin addFileFactories(Vector)
        String id =
        Debug.isTracing()
            ?  CID+
                ".addFileFactories(Vector)"
            :  null;
        com.ibm.recordio.driver.IFileFactory fileFactory  =
                                             loadFileFactory(FILE_CLASS);
        if (Debug.isTracing())
            Debug.entry(id,
                        " fileFactory="+fileFactory);
        // A null factory ends registration here, so neither this factory nor the parent's
        // factories are added to facts.
        if (fileFactory == null)
        {// begin fileFactory == null
            RecordIORuntimeException riore =
                new RecordIORuntimeException("com.ibm.recordio.os390nonvsam.MessageBundleForNonvsam",
                                             "Configuration.factoryLoadError");
            if (Debug.isTracing())
                Debug.throwing(id,
                               " riore="+riore);
            throw riore;
        }// end fileFactory == null

        // Appending before the super call puts the VSAM factory ahead of anything the superclass
        // appends to the same Vector.
        facts.addElement(fileFactory);
        super.addFileFactories(facts);
        if (Debug.isTracing())
            Debug.exit(id);
    }// end addFileFactories(Vector)

    /**
     * Follows the same steps as addFileFactories, but for the directory factory.
     */
    public void addDirectoryFactories(java.util.Vector facts)
    {// begin addDirectoryFactories(Vector)
        String id =
        Debug.isTracing()
            ?  CID+
                ".addFileFactories(Vector)"
            :  null;
        com.ibm.recordio.driver.IDirectoryFactory dirFactory  =
                                                  loadDirectoryFactory(DIR_CLASS);
        if (dirFactory == null)
        {// begin dirFactory == null
            RecordIORuntimeException riore =
                new RecordIORuntimeException("com.ibm.recordio.os390nonvsam.MessageBundleForNonvsam",
                                             "Configuration.factoryLoadError");
            if (Debug.isTracing())
                Debug.throwing(id,
                               " riore="+riore);
            throw riore;
        }// end dirFactory == null

        facts.addElement(dirFactory);
        super.addDirectoryFactories(facts);
        if (Debug.isTracing())
            Debug.exit(id);
    }// end addDirectoryFactories(Vector)
}// end class Configuration
