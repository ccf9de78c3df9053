/*
 * Declares one callback for objects that can save their script properties.
 */
package Utility;

public interface H4SaveProperties {
    void    saveScriptProperties();
}
