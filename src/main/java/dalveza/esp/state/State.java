/*
 * Stored as strings in StateManager through toString; the lifecycle servlet sets Stopping as
 * transitional and Started and Stopped as settled.
 */
package dalveza.esp.state;

/**
 * The run states of the server.
 */
public enum State
{
   Starting,
   Started,
   Stopping,
   Stopped
}
