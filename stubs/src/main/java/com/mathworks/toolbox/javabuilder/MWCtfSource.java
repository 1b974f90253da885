// Stand-in for MathWorks' javabuilder library (stubs/pom.xml).
package com.mathworks.toolbox.javabuilder;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Path;

/** Where a component's MATLAB files are. */
public interface MWCtfSource
{
    /** @return the folder holding the component's MATLAB files */
    Path getFolder() throws IOException, URISyntaxException;
}
