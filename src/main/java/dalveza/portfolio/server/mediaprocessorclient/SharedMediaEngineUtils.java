/*
 * Reports the machine's physical memory through the JVM's operating-system management bean.
 */
package dalveza.portfolio.server.mediaprocessorclient;

import java.lang.management.ManagementFactory;

import com.sun.management.OperatingSystemMXBean;

public class SharedMediaEngineUtils
{
    /**
     * The machine's physical memory, in bytes.
     */
    public static long getTotalSystemMemory()
    {
        // The cast to the com.sun.management interface fails with ClassCastException on a JVM
        // whose bean does not implement it.
        OperatingSystemMXBean os = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        return os.getTotalMemorySize();
    }
}
