/*
 * Lets events read and set their player and human-or-AI targeting.
 */
package Utility;

public interface H4RunForEvent {
    short getRunForPlayer();
    void setRunForPlayer(short players);
    byte getRunForHumanAndAi();
    void setRunForHumanAndAi(byte humanOrAi);
}
