// Stand-in for MathWorks' javabuilder library (stubs/pom.xml).
package com.mathworks.toolbox.javabuilder.pooling;

import java.rmi.Remote;

/** A component's remote interface, exported to RMI clients. */
public interface Poolable extends Remote
{
}
