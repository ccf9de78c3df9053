package Interfaces;

/**
 * H4ObjectWithEvents
 *
 * Implemented by objects that carry events
 *
 */
public interface H4ObjectWithEvents
{
    /**
     * Returns the parser holding this object's standard and named events.
     */
    H4ObjectEventParser getEvents ();
}
