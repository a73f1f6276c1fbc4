/*
 * Stand-in for Minecraft's ResourceLocation: a namespace and a path, ordered by path then
 * namespace.
 */
package net.minecraft.resources;

public final class ResourceLocation implements Comparable<ResourceLocation> {
  private final String namespace;
  private final String path;

  /**
   * No check here; Minecraft's constructor throws on characters not allowed in a namespace or
   * path.
   */
  public ResourceLocation(String namespace, String path) {
    this.namespace = namespace;
    this.path = path;
  }

  public String m_135827_() {
    return this.namespace;
  }

  public String m_135815_() {
    return this.path;
  }

  public ResourceLocation m_247449_(String path) {
    return new ResourceLocation(this.namespace, path);
  }

  @Override
  public int compareTo(ResourceLocation other) {
    int byPath = this.path.compareTo(other.path);
    return byPath != 0 ? byPath : this.namespace.compareTo(other.namespace);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ResourceLocation location && location.namespace.equals(this.namespace) && location.path.equals(this.path);
  }

  @Override
  public int hashCode() {
    return 31 * this.namespace.hashCode() + this.path.hashCode();
  }

  @Override
  public String toString() {
    return this.namespace + ":" + this.path;
  }
}
