package galritix;

public interface Marker {
}
