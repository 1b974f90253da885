// Stand-in for MathWorks' javabuilder library (stubs/pom.xml).
package com.mathworks.toolbox.javabuilder;

/** Thrown when the runtime can't be started or a MATLAB function call fails. */
public class MWException extends Exception
{
    /** @param message the reason */
    public MWException(String message)
    {
        super(message);
    }
}
