// Stand-in for MathWorks' javabuilder library (stubs/pom.xml).
package com.mathworks.toolbox.javabuilder;

import java.io.File;

/** The folder a component's MATLAB files are extracted to for the runtime. */
public class MWCtfExtractLocation
{
    /** A cache folder under the system temp folder. */
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE = new MWCtfExtractLocation(
        new File(System.getProperty("java.io.tmpdir"), "mcrCache").getPath());

    /** @param rootDirectory the folder to extract to */
    public MWCtfExtractLocation(String rootDirectory)
    {
        fRootDirectory = rootDirectory;
    }

    /** @return the folder to extract to */
    public String getRootDirectory()
    {
        return fRootDirectory;
    }

    private final String fRootDirectory;
}
