/*
 * Contract for a per-player countdown component that the server ticks and that reports remaining
 * ticks.
 */
package me.zenvenor.simpleoriginchanger.components;

import org.ladysnake.cca.api.v3.component.ComponentV3;
import org.ladysnake.cca.api.v3.component.tick.ServerTickingComponent;

public interface OriginChangeTimerComponent extends ComponentV3, ServerTickingComponent {

    long getTicksLeft();
}
