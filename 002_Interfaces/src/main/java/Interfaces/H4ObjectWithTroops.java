package Interfaces;

import Utility.H4Util;

/**
 * H4ObjectWithTroops
 *
 * Implemented by entities that contain combat slots
 *
 */
public interface H4ObjectWithTroops
{
    // getter
    H4Util.H4CombatSlotParser getTroops ();

    // setter
    void setTroops (H4Util.H4CombatSlotParser army);
}
