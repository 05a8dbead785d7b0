package dalveza.portfolio.server.scripting;

/**
 * The object custom scripts see as the global "portfolio". Scripts reach the server only through
 * what this object offers; no script API is part of the server yet, so it offers nothing.
 */
public class ScriptInterface
{
}
