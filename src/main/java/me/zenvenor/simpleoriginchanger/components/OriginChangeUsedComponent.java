/*
 * Contract for a component holding a use count that can be read and set.
 */
package me.zenvenor.simpleoriginchanger.components;

import org.ladysnake.cca.api.v3.component.ComponentV3;

public interface OriginChangeUsedComponent extends ComponentV3 {

    int getUses();

    void setUses(final int uses);

}
