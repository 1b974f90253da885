// Stand-in for MathWorks' javabuilder library (stubs/pom.xml).
package com.mathworks.toolbox.javabuilder.internal;

/** The name of a MATLAB function and how many inputs and outputs it takes. */
public class MWFunctionSignature
{
    /** The most outputs and inputs, any number where the function has varargout or varargin. */
    public MWFunctionSignature(int maxOutputs, boolean hasVarargout, String name, int maxInputs,
        boolean hasVarargin)
    {
        fMaxOutputs = hasVarargout ? Integer.MAX_VALUE : maxOutputs;
        fName = name;
        fMaxInputs = hasVarargin ? Integer.MAX_VALUE : maxInputs;
    }

    final int fMaxOutputs;
    final String fName;
    final int fMaxInputs;
}
