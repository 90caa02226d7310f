// Stand-in for Cardinal Components' ServerTickingComponent: ticked once per server tick.
package org.ladysnake.cca.api.v3.component.tick;

public interface ServerTickingComponent {
    void serverTick();
}
