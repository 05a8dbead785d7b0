/*
 * Reports the server's product version and facts about its host as name-value attributes, in a
 * fixed order. The order is version, operating system name, version and architecture, Java
 * version, processor count, and total system memory, all as strings. The session check names no
 * catalog.
 */
package dalveza.portfolio.server.implementation;

import dalveza.esp.product.ServerVersionProperties;
import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.mediaprocessorclient.SharedMediaEngineUtils;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's version and the machine it runs on: operating system, Java, processors and memory
 * (in bytes).
 */
public class GetServerSystemInformation implements Invocable<Attribute[]>
{
    private String sessionId;

    public GetServerSystemInformation(String sessionId)
    {
        this.sessionId = sessionId;
    }

    @Override
    public Attribute[] invoke() throws DamEspException
    {
        ImplementationUtils.checkSessionId(sessionId, null);

        List<Attribute> result = new ArrayList<Attribute>();
        // A missing version property gives an empty string rather than null.
        result.add(new Attribute("serverVersion", ServerVersionProperties.getServerProperties().getProperty("version.product.esp", "")));
        result.add(new Attribute("osName", System.getProperty("os.name")));
        result.add(new Attribute("osVersion", System.getProperty("os.version")));
        result.add(new Attribute("osArchitecture", System.getProperty("os.arch")));
        result.add(new Attribute("javaVersion", System.getProperty("java.version")));
        // Numbers are turned into decimal text with String.valueOf, so 8 GiB of memory appears as
        // "8589934592".
        result.add(new Attribute("availableProcessors", String.valueOf(Runtime.getRuntime().availableProcessors())));
        result.add(new Attribute("totalSystemMemory", String.valueOf(SharedMediaEngineUtils.getTotalSystemMemory())));
        return result.toArray(new Attribute[0]);
    }
}
