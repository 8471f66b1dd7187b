package h.a.q.base;

/**
 * Empty interface used only to mark types.
 */
public interface Marker {
}
