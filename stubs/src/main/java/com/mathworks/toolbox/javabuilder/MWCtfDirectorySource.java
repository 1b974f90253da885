// Stand-in for MathWorks' javabuilder library (stubs/pom.xml).
package com.mathworks.toolbox.javabuilder;

import java.nio.file.Path;
import java.nio.file.Paths;

/** A component's MATLAB files in a folder. */
public class MWCtfDirectorySource implements MWCtfSource
{
    /** @param path the folder holding the MATLAB files */
    public MWCtfDirectorySource(String path)
    {
        fPath = path;
    }

    /** {@inheritDoc} */
    public Path getFolder()
    {
        return Paths.get(fPath);
    }

    private final String fPath;
}
