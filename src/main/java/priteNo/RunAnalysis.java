package priteNo;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The main class of the MATLAB Builder JA component.<br/>
 * <b>Calling the constructor in a component type does two things:</b>
 * <ol style="list-style-type:decimal">
 *   <li>Creates an instance of the MATLAB Compiler Runtime (MCR) to run MATLAB code packaged in the component type.</li>
 *   <li>Allows the component type to run your MATLAB function files or Java classes.</li>
 * </ol>
 * Create a <code>RunAnalysis</code> object using the constructors and use
 * the <code>runAnalysis</code> method(s) on it to run the underlying MATLAB code
 * in the component type.<br/>
 * <br/>
 * @see #runAnalysis(Object...)
 */
public class RunAnalysis extends MWComponentInstance<RunAnalysis>
{

    /**
     * Constructs a new instance of the <code>RunAnalysis</code> class
     * with the default MCR configuration.
     * @throws MWException An error has occurred during the function call.
     */
    public RunAnalysis() throws MWException
    {
        this(PriteNoMCRFactory.newInstance());
    }

    /**
     * Constructs a new instance of the <code>RunAnalysis</code> class.
     * For use with components deployed with resources independent from
     * the jar file, to create components using the same root directory
     * as other components.
     *
     * @param pathToComponent The value returned by
     *	MWCtfExtractLocation.getRootDirectory() for the first
     *	component you instantiate.
     */
    public RunAnalysis(String pathToComponent) throws MWException
    {
        this(PriteNoMCRFactory.newInstance(getPathToComponentOptions(pathToComponent)));
    }

    /**
     * Constructs a new instance of the <code>RunAnalysis</code> class. 
     * Use this constructor when you want to specify specialized behavior
     * for the MATLAB Compiler Runtime (MCR).
     * @param componentOptions MCR configuration; a copy is completed
     * with the default CTF source if it has none
     * @throws MWException An error has occurred during the function call.
     */
    public RunAnalysis(MWComponentOptions componentOptions) throws MWException
    {
        this(PriteNoMCRFactory.newInstance(componentOptions));
    }


    /**
     * Releases the native resources held by this instance and removes it
     * from the set of instances tracked for disposeAllInstances().
     */
    @Override
    public void dispose()
    {
        // The removal sits in finally so an instance leaves sInstances even when super.dispose()
        // throws; otherwise disposeAllInstances() would reach it again.
        try {
            super.dispose();
        } finally {
            // This is the same lock as the constructor and disposeAllInstances() use, since
            // HashSet is not thread-safe. The lock is reentrant, so this also works when called
            // from inside disposeAllInstances().
            synchronized(RunAnalysis.class) {
                sInstances.remove(this);
            }
        }
    }
  
    /**
     * Runs the main function of the underlying MATLAB code
     * contained in this component type.
     *
     * @param args A String array of arguments to the main
     */
    public static void main(String[] args)
    {
        try {
            MWMCR mcr = PriteNoMCRFactory.newInstance();
            // This MCR is never added to sInstances, so disposeAllInstances() does not reach it.
            mcr.runMain( sRunAnalysisSignature, args );
            mcr.dispose();
        } catch(Throwable t) {
            // Any Throwable, errors included, is printed and not rethrown.
            t.printStackTrace();
        }
    }

    /**
     * Disposes of every outstanding instance of RunAnalysis.
     * Attempting to call methods of an instance of any class in this
     * component after disposeAllInstances() has been called will result in
     * undefined behavior.
     */
    public static void disposeAllInstances( )
    {
        synchronized(RunAnalysis.class) { 
            // This iterates a copy because each dispose() removes its own entry from sInstances;
            // looping over the set itself would throw ConcurrentModificationException.
            for ( Disposable d : sInstances.toArray(new Disposable[0]) )
                d.dispose( );
            sInstances.clear( );
        }
    }

    /**
     * Provides the interface for calling the <code>runAnalysis</code> MATLAB function
     * with up to 4 input arguments. 
     *
     * @param lhs List in which to return solutions.
     * @param rhs List containing inputs.
     * @throws MWException An error has occurred during the function call.
     */
    public void runAnalysis(List lhs, List rhs) throws MWException
    {
        fMCR.invoke(lhs, rhs, sRunAnalysisSignature);
    }

    /**
     * Provides the interface for calling the <code>runAnalysis</code> MATLAB function
     * with up to 4 input arguments. 
     *
     * @param lhs array in which to return outputs. Number of outputs (nargout) is
     * determined by allocated size of this array. Outputs are returned
     * into array elements, beginning at index 0.
     * @param rhs array containing inputs.
     * @throws MWException An error has occurred during the function call.
     */
    public void runAnalysis(Object[] lhs, Object[] rhs) throws MWException
    {
        // Arrays.asList gives fixed-size views backed by the arrays, so outputs written to the
        // list land in lhs and its length sets nargout.
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sRunAnalysisSignature);
    }
    
    /**
     * Provides the standard interface for calling the <code>runAnalysis</code> MATLAB function with 
     * up to 4 input arguments.
     * Input arguments to standard interface methods may be passed either as Java 
     * types from the <code>com.mathworks.toolbox.javabuilder</code> package, or 
     * as standard Java types. MATLAB Builder JA will automatically convert 
     * input arguments to MATLAB types. Array inputs may be passed as
     * array types from the <code>com.mathworks.toolbox.javabuilder</code> package,
     * or as rectilinear Java arrays, provided that the array dimensions are 
     * consistent with the way array data is represented in MATLAB. If an input 
     * represents integer data, it must be passed in a <code>com.mathworks.
     * toolbox.javabuilder</code> integer type; if it represents floating point
     * data, both <code>com.mathworks.toolbox.javabuilder</code> floating point
     * and Java primitive floating point types are accepted.
     *
     * The MATLAB function returns no outputs, so the array returned by this
     * method is of length 0.
     *
     * @param rhs Input arguments
     * @throws MWException An error has occurred during the function call.
     */
    public Object[] runAnalysis(Object... rhs) throws MWException
    {
        // Length 0 makes nargout 0, matching the signature's maximum of 0 outputs.
        Object[] lhs = new Object[0];
        // Unlike the list and array overloads, the varargs go through getRhsCompat with the same
        // signature before the call.
        fMCR.invoke(Arrays.asList(lhs), 
                    MWMCR.getRhsCompat(rhs, sRunAnalysisSignature), sRunAnalysisSignature);
        return lhs;
    }

    /**
     * Wraps the given MCR and registers this instance for disposeAllInstances().
     */
    private RunAnalysis(MWMCR mcr) throws MWException
    {
        super(mcr);
        // register this component instance for dispose all
        synchronized(RunAnalysis.class) {
            // The instance is registered only after super(mcr) returns, so a constructor that
            // throws leaves nothing tracked.
            sInstances.add(this);
        }
    }

    private static MWComponentOptions getPathToComponentOptions(String pathToComponent)
    {
        // One directory serves as both extraction location and CTF source; because a source is
        // set, the factory uses these options without a copy.
        return new MWComponentOptions(new Object[] {
        		new MWCtfExtractLocation(pathToComponent), 
                new MWCtfDirectorySource(pathToComponent)});
    }

    /**
     * main and every runAnalysis overload share this signature: at most 4 inputs, no outputs, no
     * varargin or varargout.
     */
    private static final MWFunctionSignature sRunAnalysisSignature = 
        new MWFunctionSignature(/* max outputs = */ 0,
                                /* has varargout = */ false,
                                /* function name = */ "runAnalysis",
                                /* max inputs = */ 4,
                                /* has varargin = */ false);

   // Keep track of all instances for dispose all
   private static final Set<Disposable> sInstances = new HashSet<Disposable>( );
}
