/*
 * Per-player contract: remaining ticks of the change window, updated by server ticks, and changes
 * used.
 */
package me.zenvenor.simpleoriginchanger.components;

import org.ladysnake.cca.api.v3.component.ComponentV3;
import org.ladysnake.cca.api.v3.component.tick.ServerTickingComponent;

public interface OriginChangeDataComponent extends ComponentV3, ServerTickingComponent {
    long getTicksLeft();
    int getUses();
    void setUses(int uses);
}
