/*
 * Keeps one native agent process per server through a shared singleton. initialize launches the
 * installed executable if no process from this manager is alive, and isNativeAgentRunning checks
 * the held Process. destroy stops it and clears the reference, so a later initialize can start it
 * again. All three methods are synchronized on the instance, so a start and a stop never
 * interleave.
 */
package dalveza.portfolio.util;

import dalveza.esp.deployment.Manifest;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the native agent, the helper program that gives the server the file-system services of
 * Windows and macOS. It is installed as applications/native-agent/native-agent (".exe" on
 * Windows) under the server home; the server does not start it on Linux.
 */
public class NativeAgentManager
{
    private static final Logger log = LoggerFactory.getLogger(NativeAgentManager.class);

    private static final NativeAgentManager instance = new NativeAgentManager();

    /**
     * The process this manager started, or null before the first start and after destroy; a
     * process that exited on its own stays referenced, and isNativeAgentRunning then reports
     * false.
     */
    private Process agent;

    public static NativeAgentManager getInstance()
    {
        return instance;
    }

    /**
     * Starts the agent unless it is running. Its output goes to native-agent.log in the logs
     * folder.
     */
    public synchronized void initialize() throws IOException
    {
        if (isNativeAgentRunning())
            return;
        File program = new File(new File(Manifest.getApplicationsDirectory(), "native-agent"),
                                SystemUtils.IS_OS_WINDOWS ? "native-agent.exe" : "native-agent");
        if (!program.isFile())
        {
            log.warn("The native agent is not installed: " + program.getAbsolutePath() + " is missing");
            return;
        }
        File logFile = new File(Manifest.getDefaultLoggingDirectory(), "native-agent.log");
        // The logs folder is created first, because appending output to a file in a missing folder
        // makes start fail.
        logFile.getParentFile().mkdirs();
        // The agent runs with its own install folder as working directory.
        agent = new ProcessBuilder(program.getAbsolutePath())
            .directory(program.getParentFile())
            .redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.appendTo(logFile))
            .start();
        log.info("Started the native agent " + program.getAbsolutePath());
    }

    public synchronized boolean isNativeAgentRunning()
    {
        return agent != null && agent.isAlive();
    }

    /**
     * Stops the agent if this server started it: it is asked to end, and ended by force if it has
     * not within 10 seconds.
     */
    public synchronized void destroy() throws InterruptedException
    {
        if (agent == null)
            return;
        agent.destroy();
        if (!agent.waitFor(10, TimeUnit.SECONDS))
            agent.destroyForcibly().waitFor();
        agent = null;
        log.info("Stopped the native agent");
    }
}
