package unnamed;

// Linked list node of one effect: its point and the frame it shows.
final class Node {
    int x;
    int y;
    int frame;
    Node next;

    /**
     * The list argument is not stored; frame always starts at 0 and next at null.
     */
    public Node(final TimedEffectList list, final int x, final int y) {
        this.x = x;
        this.y = y;
        this.next = null;
        this.frame = 0;
    }
}
