// Stand-in for MathWorks' javabuilder library (stubs/pom.xml).
package com.mathworks.toolbox.javabuilder;

/** Where a component's MATLAB files come from and where they are extracted to. */
public class MWComponentOptions
{
    /**
     * @param options an {@link MWCtfSource} and an {@link MWCtfExtractLocation}, either left out
     * or null; the location is then {@link MWCtfExtractLocation#EXTRACT_TO_CACHE}
     */
    public MWComponentOptions(Object[] options)
    {
        for (Object option : options) {
            if (option instanceof MWCtfSource) {
                fCtfSource = (MWCtfSource) option;
            } else if (option instanceof MWCtfExtractLocation) {
                fExtractLocation = (MWCtfExtractLocation) option;
            }
        }
    }

    /** Copies the options. */
    public MWComponentOptions(MWComponentOptions options)
    {
        this(new Object[] {options.fCtfSource, options.fExtractLocation});
    }

    /** @return where the MATLAB files come from, or null */
    public MWCtfSource getCtfSource()
    {
        return fCtfSource;
    }

    /** @param ctfSource where the MATLAB files come from */
    public void setCtfSource(MWCtfSource ctfSource)
    {
        fCtfSource = ctfSource;
    }

    /** @return where the MATLAB files are extracted to */
    public MWCtfExtractLocation getExtractLocation()
    {
        return fExtractLocation;
    }

    private MWCtfSource fCtfSource;
    private MWCtfExtractLocation fExtractLocation = MWCtfExtractLocation.EXTRACT_TO_CACHE;
}
