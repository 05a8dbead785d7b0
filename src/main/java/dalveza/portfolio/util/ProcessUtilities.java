package dalveza.portfolio.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * Helpers that start a command, optionally feed it input, and drain its combined output. They
 * return the exit code, the output, or the running process.
 */
public class ProcessUtilities
{
    /**
     * Invokes a process and discards its output. See invokeProcessAndReadOutputToStream
     **/
    public static int invokeProcessAndDiscardOutput(List<String> command) throws Exception
    {
        // The output is still read to the end and then dropped, so the process cannot stall on a
        // full output pipe.
        return invokeProcessAndReadOutputToStream(command, null);
    }

    /**
     * Read everything from a stream and put it in an output stream
     **/
    private static void readStreamIntoStream(InputStream in, OutputStream out) throws IOException
    {
        // Copies in 16384-byte chunks until end of stream, so memory use does not grow with the
        // stream size.
        byte[] buffer = new byte[16384];
        while (true)
        {
            int nBytes = in.read(buffer);
            // read returns -1 at end of stream. Zero is also treated as the end.
            if (nBytes <= 0)
            {
                break;
            }
            // With a null target the stream is still consumed in full.
            if (out != null)
            {
                out.write(buffer, 0, nBytes);
            }
        }
        if (out != null)
        {
            out.flush();
        }
    }

    /**
    Assumes that the ByteArrayOutputStream is in UTF-8 encoding and tries to
    return a utf-8 string representation.
    */
    private static String convertMemoryStreamToString(ByteArrayOutputStream stream)
    {
        String result;
        try
        {
            // The overload that takes a charset name can throw for an unknown charset. The
            // fallback then decodes with the platform default charset.
            result = stream.toString("UTF-8");
        }
        catch (Exception e)
        {
            result = stream.toString();
        }
        return result;
    }

    /*
     * Invokes a process (that doesn't need input) and sends the output into the specified output stream
     */
    public static int invokeProcessAndReadOutputToStream(List<String> command, OutputStream out) throws Exception
    {
        // Checked before anything starts, so a null command never creates a process.
        if (command == null)
        {
            throw new Exception("command is null");
        }

        int result = -1;
        ProcessBuilder builder = new ProcessBuilder();
        /* merge the error stream into the process's output stream */
        builder.redirectErrorStream(true);
        builder.command(command);

        // start the command line process
        Process process = builder.start();

        // The finally block waits for exit even when reading fails. A process that never exits
        // blocks this call.
        try
        {
            // read the tool's output
            try(InputStream is = process.getInputStream())
            {
                ProcessUtilities.readStreamIntoStream(is, out);
            }
        }
        finally
        {
            // The process exit code becomes the return value.
            result = process.waitFor();
        }

        return result;
    }

    /*
     * Invokes a process (that doesn't need input) and sends the output into a memory stream
     */
    public static ByteArrayOutputStream invokeProcessAndReadOutputIntoMemory(List<String> command) throws Exception
    {
        // The whole output is held in memory, so large output grows this buffer without limit.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        invokeProcessAndReadOutputToStream(command, baos);
        return baos;
    }

    /*
     * Invokes a process (that want's utf8 encoded machine output)
     * Assumes the string is encoded in UTF-8
     */
    public static String invokeProcessAndReadOutputIntoString(List<String> command) throws Exception
    {
        return convertMemoryStreamToString(invokeProcessAndReadOutputIntoMemory(command));
    }

    /**
     * Invokes a process, pipes the input to its input stream and sends the output into a memory stream
     */
    public static ByteArrayOutputStream invokeProcessPipeInputAndReadOutputIntoMemory(List<String> command, InputStream input) throws Exception
    {
        // A null environment map leaves the inherited environment unchanged.
        return invokeProcessPipeInputAndReadOutputIntoMemory(command, input, null);
    }

    /**
     * Invokes a process, pipes the input to its input stream and sends the output into a memory stream
     */
    public static ByteArrayOutputStream invokeProcessPipeInputAndReadOutputIntoMemory(List<String> command, InputStream input, Map<String, String> env) throws Exception
    {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        ProcessUtilities.invokeProcessPipeInputAndReadOutputToStream(command, input, result, env);
        return result;
    }

    /**
     * Invokes a process, pipes the input to its input stream and then sends the process's output into the specified output stream
     */
    public static int invokeProcessPipeInputAndReadOutputToStream(List<String> command, InputStream input, OutputStream out) throws Exception
    {
        return ProcessUtilities.invokeProcessPipeInputAndReadOutputToStream(command, input, out, null);
    }

    /**
     * Invokes a process, pipes the input to its input stream, closes both streams and returns the running process
     */
    public static Process invokeProcessPipeInput(List<String> command, InputStream input, Map<String, String> env) throws Exception
    {
        // Both checks run before the process starts, so invalid arguments never launch a command.
        if (command == null)
        {
            throw new Exception("command is null");
        }

        if (input == null)
        {
            throw new Exception("input is null");
        }

        ProcessBuilder builder = new ProcessBuilder();

        // merge the error stream into the process's output stream
        builder.redirectErrorStream(true);
        // Entries are added on top of the inherited environment and replace variables of the same
        // name.
        if (env != null)
        {
            builder.environment().putAll(env);
        }
        builder.command(command);

        // start the command line process
        Process process = builder.start();

        // send the input data to the tool
        OutputStream output = process.getOutputStream();

        // Input is written on a separate thread so that callers can read the output at the same time.
        Thread writer = new Thread(() -> {
            try
            {
                readStreamIntoStream(input, output);
            }
            catch (IOException e)
            {
                System.out.println("error sending file to command line tool " + e.getMessage());
            }
            finally
            {
                // This method closes the caller's input stream, so the caller must not reuse it
                // afterwards.
                try
                {
                    input.close();
                }
                catch (Exception e)
                {
                    System.out.println("invokeProcessPipeInputAndReadOutputToStream failed to close input stream: " + e.getMessage());
                }

                try
                {
                    // Closing the process's standard input signals end of input to the command.
                    output.close();
                }
                catch (Exception e)
                {
                    System.out.println("invokeProcessPipeInputAndReadOutputToStream failed to close output stream: " + e.getMessage());
                }
            }
        });
        writer.start();
        // The process may still be running. Callers must read its output and wait for it.
        return process;
    }

    /**
     * Invokes a process, pipes the input to its input stream and then sends the process's output into the specified output stream
     */
    public static int invokeProcessPipeInputAndReadOutputToStream(List<String> command, InputStream input, OutputStream out, Map<String, String> env) throws Exception
    {
        int result = -1;

        // start the command line process
        Process process = invokeProcessPipeInput(command, input, env);

        try
        {
            // read the tool's output
            try(InputStream is = process.getInputStream())
            {
                ProcessUtilities.readStreamIntoStream(is, out);
            }
        }
        finally
        {
            // Runs after the output reaches end of stream, so the exit code belongs to the
            // finished process.
            result = process.waitFor();
        }

        return result;
    }

    /**
     * Invokes a process, pipes the input to its input stream and then sends
     * the process's output into a string with the result in utf-8
     * encoding. This is useful when reading machine oriented info from
     * the process.
     */
    public static String invokeProcessPipeInputAndReadOutputIntoString(List<String> command, InputStream input) throws Exception
    {
        return ProcessUtilities.invokeProcessPipeInputAndReadOutputIntoString(command, input, null);
    }

    /**
     * Invokes a process, pipes the input to its input stream and then sends
     * the process's output into a string with the result in utf-8
     * encoding. This is useful when reading machine oriented info from
     * the process.
     */
    public static String invokeProcessPipeInputAndReadOutputIntoString(List<String> command, InputStream input, Map<String, String> env) throws Exception
    {
        if (command == null)
        {
            throw new Exception("command is null");
        }

        if (input == null)
        {
            throw new Exception("input is null");
        }

        ByteArrayOutputStream processOutput = invokeProcessPipeInputAndReadOutputIntoMemory(command, input, env);
        // Output bytes are decoded as UTF-8 only after the process has exited.
        return convertMemoryStreamToString(processOutput);
    }
}
