package priteNo;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * All additional interface methods for remote classes can be defined here.
 */
public interface RunAnalysisRemote extends Poolable
{

    /**
     * Provides the interface for calling <code>runAnalysis.m</code> using the
     * standard interface for remote classes.
     * When input arguments are passed as Java types from the
     * <code>com.mathworks.toolbox.javabuilder</code> package, or as standard
     * Java types, MATLAB Builder JA will automatically convert them to MATLAB types.
     * Array inputs may be passed as array types from the
     * <code>com.mathworks.toolbox.javabuilder</code> package, or as
     * rectilinear Java arrays. It is important to note, however, that if an
     * input represents integer data, it must be passed in a
     * <code>com.mathworks.toolbox.javabuilder</code> integer type; if it
     * represents floating point data, either
     * <code>com.mathworks.toolbox.javabuilder</code> floating point or Java
     * primitive floating point types are accepted.
     *
     * You should declare the return value from this method to be of type
     * <code>Object</code>. The array returned by this method will
     * contain objects of type MATLAB Builder JA. For information on how to convert
     * this array into traditional Java types, see the documentation for
     * {@link com.mathworks.toolbox.javabuilder.MWArray MWArray}.
     *
     *
     * @param rhs Array with all input arguments to runAnalysis.m
     * @return Array of length nargout containing all output from runAnalysis.m
     * @throws RemoteException An error has occurred during the function call or
     * in communication with the server.
     */
    public Object[] runAnalysis(Object... rhs) throws RemoteException;

    /**
     * Frees the native resources associated with this object
     */
    public void dispose() throws RemoteException;

}
