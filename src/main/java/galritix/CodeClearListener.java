package galritix;

public interface CodeClearListener {
}
