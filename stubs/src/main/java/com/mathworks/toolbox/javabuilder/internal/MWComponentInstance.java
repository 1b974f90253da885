// Stand-in for MathWorks' javabuilder library (stubs/pom.xml).
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.Disposable;

/**
 * The base of a component's classes: the runtime instance their calls go to.
 * @param <T> the component's class
 */
public class MWComponentInstance<T> implements Disposable
{
    /** @param mcr the runtime instance the calls go to */
    protected MWComponentInstance(MWMCR mcr)
    {
        fMCR = mcr;
    }

    /** Disposes of the runtime instance. */
    public void dispose()
    {
        fMCR.dispose();
    }

    /** The runtime instance the calls go to. */
    protected final MWMCR fMCR;
}
