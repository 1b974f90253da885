// Stand-in for MathWorks' javabuilder library (stubs/pom.xml).
package com.mathworks.toolbox.javabuilder;

/** An object holding resources that are released by {@link #dispose()}. */
public interface Disposable
{
    /** Releases the resources held by this object. */
    void dispose();
}
