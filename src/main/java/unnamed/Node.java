package unnamed;

// Linked list node holding a key, a value and a counter.
final class Node {
    int key;
    int value;
    int count;
    Node next;

    /**
     * The list argument is not stored; count always starts at 0 and next at null.
     */
    public Node(final TimedEffectList list, final int key, final int value) {
        this.key = key;
        this.value = value;
        this.next = null;
        this.count = 0;
    }
}
