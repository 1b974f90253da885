// Stand-in for MathWorks' javabuilder library (stubs/pom.xml): runs MATLAB functions in octave-cli.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A runtime instance: the component's extracted MATLAB files, and the calls to its functions. */
public class MWMCR
{
    /**
     * Extracts the component's MATLAB files from the options' source to their extract location.
     * The class and the MATLAB Runtime version are not used.
     * @throws MWException when the files can't be extracted
     */
    public static MWMCR newInstance(MWComponentOptions options, Class<?> cls, String componentName,
        String componentId, int[] version) throws MWException
    {
        Path folder = Paths.get(options.getExtractLocation().getRootDirectory(),
            componentName + "_" + componentId);
        try {
            Files.createDirectories(folder);
            try (DirectoryStream<Path> files =
                Files.newDirectoryStream(options.getCtfSource().getFolder(), "*.m")) {
                for (Path file : files) {
                    Files.copy(file, folder.resolve(file.getFileName().toString()),
                        StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new MWException("Cannot extract the component " + componentName + ": " + e);
        }
        return new MWMCR(folder);
    }

    /** @return the inputs as the list that {@link #invoke} takes */
    public static List<Object> getRhsCompat(Object[] rhs, MWFunctionSignature signature)
    {
        return Arrays.asList(rhs);
    }

    /**
     * Runs a MATLAB function in Octave, with numbers, booleans, Strings, chars and rectilinear
     * arrays of them as inputs; what it prints goes to System.out.
     * @throws MWException when this instance is disposed, there are too many inputs or outputs,
     * an input can't be converted, or the function fails
     */
    public void invoke(List lhs, List rhs, MWFunctionSignature signature) throws MWException
    {
        if (fDisposed) {
            throw new MWException("This MATLAB Runtime instance has been disposed");
        }
        if (rhs.size() > signature.fMaxInputs || lhs.size() > signature.fMaxOutputs) {
            throw new MWException("Too many input or output arguments for " + signature.fName);
        }
        // This stub never sets entries of lhs; the MATLAB Runtime puts the function's outputs
        // there.
        String script = "addpath(" + toOctave(fFolder.toString()) + ");"
            + signature.fName + "(" + join(rhs, ",") + ");\n";
        try {
            File errors = File.createTempFile("octave", ".err");
            // Each call runs in a fresh octave-cli process, so persistent and global variables do
            // not survive between calls, unlike in a MATLAB Runtime instance.
            Process octave = new ProcessBuilder("octave-cli", "--norc", "--quiet")
                .redirectError(errors).start();
            octave.getOutputStream().write(script.getBytes(StandardCharsets.UTF_8));
            octave.getOutputStream().close();
            byte[] buffer = new byte[8192];
            for (int n; (n = octave.getInputStream().read(buffer)) > 0; ) {
                System.out.write(buffer, 0, n);
            }
            System.out.flush();
            int status = octave.waitFor();
            String text = new String(Files.readAllBytes(errors.toPath()), StandardCharsets.UTF_8);
            errors.delete();
            if (status != 0) {
                throw new MWException(signature.fName + ": " + text.replaceFirst("(?s).*?error: (.*?)\n.*", "$1"));
            }
        } catch (IOException | InterruptedException e) {
            throw new MWException("Cannot run " + signature.fName + " in octave-cli: " + e);
        }
    }

    /**
     * Runs a MATLAB function with each string as a char array.
     * @throws MWException as {@link #invoke} does
     */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException
    {
        invoke(new ArrayList<Object>(), Arrays.asList((Object[]) args), signature);
    }

    /** Ends this instance: later calls throw MWException. */
    public void dispose()
    {
        // Only a flag is set here; the MATLAB Runtime also releases the instance's native
        // resources.
        fDisposed = true;
    }

    private MWMCR(Path folder)
    {
        fFolder = folder;
    }

    private static String join(List<?> values, String separator) throws MWException
    {
        StringBuilder joined = new StringBuilder();
        for (Object value : values) {
            joined.append(joined.length() > 0 ? separator : "").append(toOctave(value));
        }
        return joined.toString();
    }

    private static String toOctave(Object value) throws MWException
    {
        if (value instanceof String || value instanceof Character || value instanceof char[]) {
            String text = value instanceof char[] ? new String((char[]) value) : value.toString();
            return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")
                .replace("\r", "\\r") + '"';
        }
        if (value instanceof Double || value instanceof Float) {
            return value.toString().replace("Infinity", "Inf");
        }
        if (value instanceof Number) {
            int bits = value instanceof Byte ? 8 : value instanceof Short ? 16 : value instanceof Integer ? 32 : 64;
            return "int" + bits + "(" + value + ")";
        }
        if (value instanceof Boolean) {
            return value.toString();
        }
        if (value != null && value.getClass().isArray()) {
            List<Object> items = new ArrayList<Object>();
            for (int i = 0; i < Array.getLength(value); i++) {
                items.add(Array.get(value, i));
            }
            return "[" + join(items, value.getClass().getComponentType().isArray() ? ";" : ",") + "]";
        }
        throw new MWException("Cannot pass " + value + " to MATLAB");
    }

    private final Path fFolder;
    private boolean fDisposed;
}
