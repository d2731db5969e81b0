/*
 * A last-in first-out stack whose two methods lock on the instance. Popped nodes move to a cache
 * list that push reuses before allocating.
 */
package Jerry.cocos2d.utils.collections;

/** A thread-safe stack of linked nodes; popped nodes are kept for the next push. */
public class ConcNodeCachingStack<T> {

	private static class Node<T> {
		T value;
		Node<T> next;
	}

	private Node<T> top;
	private Node<T> cache;

	public synchronized void push(T value) {
		// The cache grows to the deepest size reached and is never trimmed.
		Node<T> node = cache;
		if (node == null) {
			node = new Node<T>();
		} else {
			cache = node.next;
		}
		node.value = value;
		node.next = top;
		top = node;
	}

	/** Returns null when the stack is empty. */
	public synchronized T pop() {
		Node<T> node = top;
		if (node == null) {
			return null;
		}
		top = node.next;
		T value = node.value;
		// Cleared so a cached node does not keep the popped value reachable.
		node.value = null;
		node.next = cache;
		cache = node;
		return value;
	}
}
