// Stand-in for Origins' OriginLayer.
package io.github.apace100.origins.origin;

public final class OriginLayer {
}
