// Stand-in for Origins' player origin component: only whether the player is choosing an origin.
package io.github.apace100.origins.component;

import net.minecraft.class_2487;
import net.minecraft.class_7225;

import org.ladysnake.cca.api.v3.component.ComponentV3;

/**
 * Keeps only the selecting flag, not the origins chosen per layer as in Origins.
 */
public class OriginComponent implements ComponentV3 {
    private boolean selecting;

    public boolean isSelectingOrigin() {
        return selecting;
    }

    public void setSelectingOrigin(boolean selecting) {
        this.selecting = selecting;
    }

    @Override
    public void readFromNbt(class_2487 tag, class_7225.class_7874 registryLookup) {
        selecting = tag.method_10550("selecting") == 1;
    }

    @Override
    public void writeToNbt(class_2487 tag, class_7225.class_7874 registryLookup) {
        tag.method_10569("selecting", selecting ? 1 : 0);
    }
}
