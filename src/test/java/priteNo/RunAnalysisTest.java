/*
 * Tests RunAnalysis by capturing what its function prints to System.out and checking that text,
 * the MWExceptions it throws and how dispose ends instances. The printed helper swaps System.out
 * for a buffer while one job runs and restores it afterwards. Other cases build instances from a
 * folder or from options, or reach the function through an RMI registry on a free port.
 */
package priteNo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

class RunAnalysisTest
{
    @Test
    void mainRunsTheFunctionWithEachArgumentAsText() throws Throwable
    {
        String out = printed(() -> RunAnalysis.main(new String[] {"7", "abc"}));
        // Each argument is expected to print with its MATLAB class and size, then its value;
        // command-line strings arrive as char rows.
        assertTrue(out.contains("input 1: char [1 1]\n7\ninput 2: char [1 3]\nabc\n"), out);
    }

    @Test
    void runAnalysisConvertsJavaValuesReturnsNoOutputsAndRefusesMore() throws Throwable
    {
        RunAnalysis analysis = new RunAnalysis();
        String out = printed(() -> assertEquals(0,
            analysis.runAnalysis(2.5, 3, "it's \"x\"", new double[][] {{1, 2}, {3, 4}}).length));
        // The test expects 2.5 to print as 2.5000 and the Java int to arrive as int32. The quotes
        // and apostrophe are expected to survive, and the 2x2 array to keep its rows.
        assertTrue(out.contains("input 1: double [1 1]\n2.5000\ninput 2: int32 [1 1]\n3\n"
            + "input 3: char [1 8]\nit's \"x\"\ninput 4: double [2 2]\n   1   2\n   3   4\n"), out);
        // The first array holds only null, and this call is expected to fail.
        assertThrows(MWException.class, () -> analysis.runAnalysis(new Object[1], new Object[] {1.0}));
        // Five inputs are expected to exceed what the function accepts.
        assertThrows(MWException.class, () -> analysis.runAnalysis(1.0, 2.0, 3.0, 4.0, 5.0));
        analysis.dispose();
    }

    @Test
    void aComponentFolderRunsItsOwnFunctionAndItsErrorIsThrown(@TempDir Path folder) throws Exception
    {
        // This runAnalysis.m always calls error, so the expected message carries its argument,
        // giving "from folder".
        Files.write(folder.resolve("runAnalysis.m"), "function runAnalysis(a)\nerror('from %s', a);\nend\n".getBytes());
        RunAnalysis analysis = new RunAnalysis(folder.toString());
        MWException e = assertThrows(MWException.class, () -> analysis.runAnalysis("folder"));
        assertTrue(e.getMessage().contains("from folder"), e.getMessage());
        analysis.dispose();
    }

    @Test
    void optionsWithoutASourceRunTheDefaultFunctionAndStayUntouched(@TempDir Path folder) throws Throwable
    {
        MWComponentOptions options =
            new MWComponentOptions(new Object[] {new MWCtfExtractLocation(folder.toString())});
        RunAnalysis analysis = new RunAnalysis(options);
        assertTrue(printed(() -> analysis.runAnalysis(true)).contains("input 1: logical [1 1]"));
        // The caller's options must still have no source after the constructor has run.
        assertNull(options.getCtfSource());
        analysis.dispose();
    }

    @Test
    void disposeAllInstancesEndsEveryInstance() throws MWException
    {
        RunAnalysis first = new RunAnalysis();
        RunAnalysis second = new RunAnalysis();
        // Both instances were made before this call, so the test expects calls on either one to
        // throw.
        RunAnalysis.disposeAllInstances();
        assertThrows(MWException.class, () -> first.runAnalysis());
        assertThrows(MWException.class, () -> second.runAnalysis());
    }

    @Test
    void runAnalysisIsCalledThroughAnRmiStub() throws Throwable
    {
        // Stubs exported after this record localhost as their host, so the client connects back
        // over loopback.
        System.setProperty("java.rmi.server.hostname", "localhost");
        RunAnalysis analysis = new RunAnalysis();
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
        int port;
        // Port 0 makes the system pick a free port; closing the socket releases it for the
        // registry.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Registry registry = LocateRegistry.createRegistry(port);
        try {
            registry.rebind("RunAnalysis", UnicastRemoteObject.exportObject(server, 0));
            RunAnalysisRemote client =
                (RunAnalysisRemote) LocateRegistry.getRegistry("localhost", port).lookup("RunAnalysis");
            assertTrue(printed(() -> client.runAnalysis("remote")).contains("remote"));
            // The MWException from too many inputs is expected to reach the client as a
            // RemoteException.
            assertThrows(RemoteException.class, () -> client.runAnalysis(1.0, 2.0, 3.0, 4.0, 5.0));
        } finally {
            // This runs in finally, so the server and registry are unexported even when an
            // assertion fails.
            UnicastRemoteObject.unexportObject(server, true);
            UnicastRemoteObject.unexportObject(registry, true);
        }
    }

    private static String printed(Executable job) throws Throwable
    {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush makes println output reach the buffer without an explicit flush.
        System.setOut(new PrintStream(bytes, true));
        try {
            job.execute();
        } finally {
            // Restored in finally so a failing job does not leave System.out redirected for later
            // cases.
            System.setOut(out);
        }
        // The bytes are decoded with the platform default charset.
        return bytes.toString();
    }
}
