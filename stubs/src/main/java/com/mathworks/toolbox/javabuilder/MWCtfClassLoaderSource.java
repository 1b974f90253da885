// Stand-in for MathWorks' javabuilder library (stubs/pom.xml).
package com.mathworks.toolbox.javabuilder;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

/** A component's MATLAB files as resources in a class's package, in a folder or a jar. */
public class MWCtfClassLoaderSource implements MWCtfSource
{
    /** @param cls a class in the package holding the MATLAB files */
    public MWCtfClassLoaderSource(Class<?> cls)
    {
        fClass = cls;
    }

    /** {@inheritDoc} */
    public Path getFolder() throws IOException, URISyntaxException
    {
        URI uri = fClass.getResource(fClass.getSimpleName() + ".class").toURI();
        if ("jar".equals(uri.getScheme())) {
            try {
                FileSystems.newFileSystem(uri, Collections.<String, Object>emptyMap());
            } catch (FileSystemAlreadyExistsException e) {
                // opened by an earlier call
            }
        }
        return Paths.get(uri).getParent();
    }

    private final Class<?> fClass;
}
