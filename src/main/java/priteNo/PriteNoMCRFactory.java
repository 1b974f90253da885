package priteNo;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/** This class encapsulates logic for installing and initializing 
 * instances of the MATLAB Runtime.
 */
public class PriteNoMCRFactory
{
    /** Creates a new instance of the <code>MCR</code> using the 
     * specified configuration options.
     * @param componentOptions specifies the configuration options for 
     * this <code>MCR</code> instance
     * @throws MWException when the MATLAB Runtime can't be initialized
     */
    public static MWMCR newInstance(MWComponentOptions componentOptions) 
        throws MWException 
    {
        // Use the default CTF archive on a copy, if one isn't specified
        if (null == componentOptions.getCtfSource()) {
            // Copying leaves the caller's options, and the shared defaults, unchanged when the
            // source is filled in below.
            componentOptions = new MWComponentOptions (componentOptions);
            componentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        
        return MWMCR.newInstance(
            componentOptions, 
            PriteNoMCRFactory.class, 
            sComponentName, 
            sComponentId,
            new int[] {9,3,0});
    }
    
    /** Creates a new instance of the <code>MCR</code> with a default set 
     * of configuration options.
     * @throws MWException when the MATLAB Runtime can't be initialized
     */
    public static MWMCR newInstance() throws MWException 
    {
        // The defaults already carry a CTF source, so they are passed on without a copy.
        return newInstance(sDefaultComponentOptions);
    }
    
    // Disallow instantiation
    private PriteNoMCRFactory() {} 
    
    /**
     * Every call shares these options. The archive is read through this class's class loader and
     * extracted to the cache. They are never modified in place, since newInstance copies before
     * setting a source.
     */
    private static final MWComponentOptions sDefaultComponentOptions = 
        new MWComponentOptions(new Object[] {
            MWCtfExtractLocation.EXTRACT_TO_CACHE, 
            new MWCtfClassLoaderSource(PriteNoMCRFactory.class)
        });
        
    // Component name
    private static final String sComponentName = "priteNo";
            
    // Identifier unique to this component
    private static final String sComponentId = 
        "runAnalysisT_3590FE12C27BA8219ECB9C54BF42D9D8";
}
