/*
 * Calls runAnalysis in this process, then serves the same RunAnalysis instance over RMI and calls
 * it again through a stub on this machine. The anonymous RunAnalysisRemote wraps the local
 * instance and turns each MWException into a RemoteException so the failure can cross RMI. Its
 * dispose goes to the local instance, so the client's dispose call ends it.
 */
import com.mathworks.toolbox.javabuilder.MWException;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;

import priteNo.RunAnalysis;
import priteNo.RunAnalysisRemote;

/** Calls runAnalysis directly, then as an RMI server and its client on this machine. */
public class RunAnalysisExample
{
    /** Runs the example; the RMI registry's port is the property priteNo.rmiPort, 1099 when unset. */
    public static void main(String[] args) throws Exception
    {
        RunAnalysis analysis = new RunAnalysis();
        analysis.runAnalysis(42.0, new double[][] {{1, 2}, {3, 4}});

        // The server's part: every call stays on loopback
        System.setProperty("java.rmi.server.hostname", "localhost");
        // Binding to the loopback address means the registry and the exported object accept
        // connections only from this machine; both use this same factory.
        RMIServerSocketFactory loopback = listenPort ->
            new ServerSocket(listenPort, 0, InetAddress.getLoopbackAddress());
        int port = Integer.getInteger("priteNo.rmiPort", 1099);
        RunAnalysisRemote server = new RunAnalysisRemote()
        {
            public Object[] runAnalysis(Object... rhs) throws RemoteException
            {
                try {
                    return analysis.runAnalysis(rhs);
                } catch (MWException e) {
                    throw new RemoteException(e.getMessage(), e);
                }
            }

            public void dispose()
            {
                analysis.dispose();
            }
        };
        Registry registry = LocateRegistry.createRegistry(port, null, loopback);
        // Port 0 exports the server on any free port, and the stub that rebind stores records it.
        registry.rebind("RunAnalysis", UnicastRemoteObject.exportObject(server, 0, null, loopback));

        // The client's part
        RunAnalysisRemote client =
            (RunAnalysisRemote) LocateRegistry.getRegistry("localhost", port).lookup("RunAnalysis");
        client.runAnalysis("remote", 3.0);
        // After this call the wrapped local instance is disposed.
        client.dispose();

        // Unexporting both stops them accepting calls once the example is done.
        UnicastRemoteObject.unexportObject(server, true);
        UnicastRemoteObject.unexportObject(registry, true);
    }
}
